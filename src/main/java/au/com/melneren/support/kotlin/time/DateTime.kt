package au.com.melneren.support.kotlin.time

import au.com.melneren.support.kotlin.StringProvider
import au.com.melneren.support.kotlin.freeze
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Cross-platform point in time, held as milliseconds since the epoch and
 * backed by [DateTimeOperations] for the given platform.
 */
@Serializable(with = DateTime.Serializers.EpochMilliseconds::class)
class DateTime(val milliseconds: Long) {

    /**
     * Captures the current time, so two instances made this way are rarely equal.
     */
    constructor()
        : this(milliseconds = DateTimeOperations.now.milliseconds)

    constructor(utc: String)
        : this(milliseconds = DateTimeOperations.utcToEpochMilliseconds(utc))

    constructor(dateTime: DateTime)
        : this(milliseconds = dateTime.milliseconds)

    init { freeze(this) }

    /**
     * Equality and hashCode use only milliseconds, which keeps them consistent.
     */
    override fun equals(other: Any?) = (other is DateTime && other.milliseconds == milliseconds)
    /**
     * Compares directly instead of subtracting, and returns only -1, 0 or +1.
     */
    operator fun compareTo(other: DateTime): Int = when {
        this.milliseconds < other.milliseconds -> -1
        this.milliseconds == other.milliseconds -> 0
        else -> +1
    }

    operator fun minus(duration: Duration) = minusDuration(this, duration)
    operator fun plus(duration: Duration) = plusDuration(this, duration)
    override fun hashCode() = milliseconds.hashCode()

    override fun toString() = toString(DEFAULT_FORMAT)

    /**
     * See [DateTimeOperations.toString].
     */
    fun toString(format: String) = DateTimeOperations.toString(this, format)

    /**
     * See [toString].
     */
    fun toString(
        formatType: FormatType
    ) = toString(
        formatType,
        now = DateTime()
    )

    /**
     * See [toString].
     */
    fun toString(
        formatType: FormatType,
        now: DateTime
    ) = when (formatType) {
        FormatType.TIME -> toTimeString()
        FormatType.TIME_AND_DAYS_ELAPSED -> {

            val duration = Duration(this, now)
            // abs gives a non-negative count whichever side of now this falls.
            val daysElapsed = Math.abs(duration.daysTotal)

            when {
                // Checked first, so yesterday wins over the day-count branches below.
                isYesterday(this, now) -> "${toTimeString()} ${StringProvider.getString(StringProvider.StringId.YESTERDAY).toLowerCase()}"
                daysElapsed == 0L -> toTimeString()
                // Within a week the day name is shown, e.g. "14:05" plus dayName.
                duration.daysTotal <= 7 -> "${toTimeString()} ${this.dayName}"
                // Reached only when daysTotal is above 7. For example, 10 days gives the time, 10,
                // then the DAYS and AGO strings.
                duration.daysTotal > 1 -> "${toTimeString()} $daysElapsed ${StringProvider.getString(StringProvider.StringId.DAYS).toLowerCase()} ${StringProvider.getString(StringProvider.StringId.AGO).toLowerCase()}"
                else -> "${toTimeString()} $daysElapsed"
            }
        }
    }

    /**
     * Gives "14:05" in 24-hour mode and "2:05 PM" otherwise.
     */
    private fun toTimeString() = this.toString(
        if (TimeProvider.is24hourTime()) "HH:mm" else "h:mm a"
    )

    enum class FormatType {
        TIME,
        TIME_AND_DAYS_ELAPSED
    }

    internal object Serializers {

        /**
         * Converts from a [DateTime] to a [Long] in milliseconds.
         */
        object EpochMilliseconds: KSerializer<DateTime> {

            override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateTime", PrimitiveKind.LONG)

            override fun serialize(encoder: Encoder, value: DateTime) = encoder.encodeLong(value.milliseconds)
            override fun deserialize(decoder: Decoder) = DateTime(decoder.decodeLong())
        }

        /**
         * Converts from a [DateTime] to a [Long] in seconds.
         */
        internal object EpochSeconds : KSerializer<DateTime> {

            override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateTime", PrimitiveKind.LONG)

            /**
             * Decoding scales seconds by 1000, e.g. 1500 becomes 1_500_000 ms, so no sub-second
             * part is restored.
             */
            override fun serialize(encoder: Encoder, value: DateTime) = encoder.encodeLong(value.epoch)
            override fun deserialize(decoder: Decoder) = DateTime(decoder.decodeLong() * 1000L)
        }

        /**
         * Converts from a [DateTime] to a more verbose object.
         */
        internal object Verbose : KSerializer<DateTime> {

            override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateTime", PrimitiveKind.LONG)

            @Serializable
            private class VerboseDateTime(val milliseconds: Long)

            override fun serialize(encoder: Encoder, value: DateTime) {
                encoder.encodeSerializableValue(
                    serializer = VerboseDateTime.serializer(),
                    value = VerboseDateTime(
                        milliseconds = value.milliseconds
                    )
                )
            }

            override fun deserialize(decoder: Decoder) = DateTime(
                milliseconds = decoder.decodeSerializableValue(VerboseDateTime.serializer()).milliseconds
            )
        }

        /**
         * Converts from a [DateTime] to an ISO8601 standardised format.
         */
        internal object IS08601 : KSerializer<DateTime> {

            override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateTime", PrimitiveKind.STRING)

            /**
             * Writes DEFAULT_FORMAT and reads back through the utc constructor, so it round-trips
             * only while utcToEpochMilliseconds accepts that format.
             */
            override fun serialize(encoder: Encoder, value: DateTime) = encoder.encodeString(value.toString())
            override fun deserialize(decoder: Decoder) = DateTime(decoder.decodeString())
        }
    }
}
