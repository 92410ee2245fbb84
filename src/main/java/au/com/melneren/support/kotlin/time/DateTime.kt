/*
 * Wraps a point in time as epoch milliseconds, building it from the current time, a UTC string or
 * another instance. Equality, hashing and ordering all use only that value. Text formatting goes
 * through DateTimeOperations.toString with pattern strings. The Serializers objects give four wire
 * forms. The extension functions do arithmetic with fixed millisecond counts for days and smaller
 * units and delegate years, months and weeks to DateTimeOperations. Start and end of day are found
 * by formatting a date and parsing it back.
 */
package au.com.melneren.support.kotlin.time

import au.com.melneren.support.kotlin.StringProvider
import au.com.melneren.support.kotlin.freeze
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlin.math.roundToInt

/**
 * Cross-platform point in time, held as milliseconds since the epoch and
 * backed by [DateTimeOperations] for the given platform.
 */
@Serializable(with = DateTime.Serializers.EpochMilliseconds::class)
class DateTime(val milliseconds: Long) {

    constructor()
        : this(milliseconds = DateTimeOperations.now.milliseconds)

    constructor(utc: String)
        : this(milliseconds = DateTimeOperations.utcToEpochMilliseconds(utc))

    constructor(dateTime: DateTime)
        : this(milliseconds = dateTime.milliseconds)

    /**
     * Every secondary constructor delegates to the primary one, so this runs once for each
     * instance whichever constructor is used.
     */
    init { freeze(this) }

    /**
     * Must stay in step with hashCode, which also uses only milliseconds, so equal instances hash
     * alike.
     */
    override fun equals(other: Any?) = (other is DateTime && other.milliseconds == milliseconds)
    /**
     * Returns only -1, 0 or +1, never the raw difference. This backs the < and > used by
     * isBeforeNow and isAfterNow.
     */
    operator fun compareTo(other: DateTime): Int = when {
        this.milliseconds < other.milliseconds -> -1
        this.milliseconds == other.milliseconds -> 0
        else -> +1
    }

    operator fun minus(duration: Duration) = minusDuration(duration)
    operator fun plus(duration: Duration) = plusDuration(duration)
    override fun hashCode() = milliseconds.hashCode()

    /**
     * The IS08601 serializer writes this output and reads it back through the String constructor,
     * so changing DEFAULT_FORMAT changes that wire format.
     */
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
            // The absolute value lets the count read the same whether this instant is before or
            // after now.
            val daysElapsed = Math.abs(duration.daysTotal)

            // Branch order matters: "yesterday" is tested before the zero-day case, and day names
            // cover any daysTotal up to 7, negatives included. For example, daysTotal 3 gives the
            // time plus the "EEEE" day name, and daysTotal 10 gives the time, then "10", then the
            // lower-cased DAYS and AGO strings.
            when {
                isYesterday(now) -> "${toTimeString()} ${StringProvider.getString(StringProvider.StringId.YESTERDAY).toLowerCase()}"
                daysElapsed == 0L -> toTimeString()
                duration.daysTotal <= 7 -> "${toTimeString()} ${this.dayName}"
                duration.daysTotal > 1 -> "${toTimeString()} $daysElapsed ${StringProvider.getString(StringProvider.StringId.DAYS).toLowerCase()} ${StringProvider.getString(StringProvider.StringId.AGO).toLowerCase()}"
                else -> "${toTimeString()} $daysElapsed"
            }
        }
    }

    /**
     * Picks a 24-hour or 12-hour pattern from TimeProvider at each call, so the result follows the
     * current setting.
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
             * epoch drops the sub-second part, so 1,500 ms is written as 1 and read back as 1,000
             * ms.
             */
            override fun serialize(encoder: Encoder, value: DateTime) = encoder.encodeLong(value.epoch)
            override fun deserialize(decoder: Decoder) = DateTime(decoder.decodeLong() * 1000L)
        }

        /**
         * Converts from a [DateTime] to a more verbose object.
         */
        internal object Verbose : KSerializer<DateTime> {

            override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateTime", PrimitiveKind.LONG)

            /**
             * Wraps the milliseconds in an object with a single milliseconds field.
             */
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

            /**
             * Declared as a string, matching the encodeString and decodeString calls below.
             */
            override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateTime", PrimitiveKind.STRING)

            override fun serialize(encoder: Encoder, value: DateTime) = encoder.encodeString(value.toString())
            override fun deserialize(decoder: Decoder) = DateTime(decoder.decodeString())
        }
    }
}

/**
 * Integer division truncates toward zero, so -1,500 ms gives -1.
 */
val DateTime.epoch get() = milliseconds / 1000

fun Duration.toFormattedAverageSpeed(distance: Distance): String {
    // Hours = ms / 3,600,000, so 90 km over 5,400,000 ms gives 60 km/h. A zero duration gives
    // Infinity, or NaN with zero distance, both shown as 0.
    val avg = distance.toUnit(Distance.Unit.KILOMETER) / (this.millisecondsTotal / (1000.0 * 60 * 60))
    // roundToInt rounds to the nearest whole number, so 59.5 km/h is shown as 60.
    return "${if (avg.isFinite()) avg.roundToInt() else 0} km/h"
}

/**
 * Steps back one day, formats that date at 23:59:59 with a literal +0000 offset, parses it, then
 * adds one second. This lands on 00:00:00 UTC of the date that DateTimeOperations formatted for
 * the original instant.
 */
fun DateTime.withTimeAtStartOfDay() =
    minusDays(1)
        .toString("yyyy-MM-dd'T23:59:59'+0000")
        .let(::DateTime)
        .plusSeconds(1)

/**
 * Whole seconds only, so the day's last 999 ms fall after this instant.
 */
fun DateTime.withTimeAtEndOfDay() =
    toString("yyyy-MM-dd'T23:59:59'+0000")
        .let(::DateTime)

/**
 * Subtracts this instant from the argument, so the result is positive when until is later: this at
 * 1,000 and until at 4,000 give 3,000 ms.
 */
fun DateTime.remaining(until: DateTime = DateTime()): Duration = Duration(until.milliseconds - milliseconds)

/**
 * Same subtraction as remaining, so it is positive when since is later than this instant.
 */
fun DateTime.elapsed(since: DateTime = DateTime()): Duration = Duration(since.milliseconds - milliseconds)

fun DateTime.plusYears(years: Int): DateTime = DateTimeOperations.plusYears(this, years)
fun DateTime.plusMonths(months: Int): DateTime = DateTimeOperations.plusMonths(this, months)
fun DateTime.plusWeeks(weeks: Int): DateTime = DateTimeOperations.plusWeeks(this, weeks)
/**
 * The 24L makes the product a Long, so large day counts don't overflow Int. Every day is a fixed
 * 86,400,000 ms, unlike plusYears, plusMonths and plusWeeks.
 */
fun DateTime.plusDays(days: Int): DateTime = DateTime(milliseconds + days * 24L * 60 * 60 * 1000)
fun DateTime.plusHours(hours: Int): DateTime = DateTime(milliseconds + hours * 60L * 60 * 1000)
fun DateTime.plusMinutes(minutes: Int): DateTime = DateTime(milliseconds + minutes * 60L * 1000)
fun DateTime.plusSeconds(seconds: Int): DateTime = DateTime(milliseconds + seconds * 1000L)
fun DateTime.plusMilliseconds(milliseconds: Long): DateTime = DateTime(this.milliseconds + milliseconds)
fun DateTime.plusDuration(duration: Duration): DateTime = plusMilliseconds(duration.millisecondsTotal)

/**
 * Each minus form negates its argument and calls the matching plus form.
 */
fun DateTime.minusYears(years: Int): DateTime = plusYears(-years)
fun DateTime.minusMonths(months: Int): DateTime = plusMonths(-months)
fun DateTime.minusWeeks(weeks: Int): DateTime = plusWeeks(-weeks)
fun DateTime.minusDays(days: Int): DateTime = plusDays(-days)
fun DateTime.minusHours(hours: Int): DateTime = plusHours(-hours)
fun DateTime.minusMinutes(minutes: Int): DateTime = plusMinutes(-minutes)
fun DateTime.minusSeconds(seconds: Int): DateTime = plusSeconds(-seconds)
fun DateTime.minusMilliseconds(milliseconds: Long): DateTime = plusMilliseconds(-milliseconds)
fun DateTime.minusDuration(duration: Duration): DateTime = minusMilliseconds(duration.millisecondsTotal)

fun DateTime.timeZoneOffset() = DateTimeOperations.timeZoneOffset(this)

/**
 * Compares start-of-day instants against a fresh DateTime, so the answer depends on when it is
 * read.
 */
val DateTime.isToday get() = isSameDay(DateTime())

val DateTime.isBeforeNow get() = this < DateTime()
val DateTime.isAfterNow get() = this > DateTime()

val DateTime.isTomorrow get() = isTomorrow(DateTime())

/**
 * Both sides are reduced to start of day, so any times on the day after now match.
 */
fun DateTime.isTomorrow(now: DateTime): Boolean = now.plusDays(1).withTimeAtStartOfDay() == withTimeAtStartOfDay()

val DateTime.isYesterday get() = isYesterday(DateTime())

fun DateTime.isYesterday(now: DateTime): Boolean = now.minusDays(1).withTimeAtStartOfDay() == withTimeAtStartOfDay()

/**
 * These pattern strings go to DateTimeOperations.toString, which produces the names.
 */
val DateTime.dayName get() = toString("EEEE")
val DateTime.dayNameShort get() = toString("EEE")
val DateTime.monthName get() = toString("MMMM")
val DateTime.monthNameShort get() = toString("MMM")

fun DateTime.isWithinDays(days: Int): Boolean = isWithinDays(DateTime(), days)

/**
 * The count runs from from to the start of this day, and the range is inclusive, so days = 7
 * accepts 0 through 7.
 */
fun DateTime.isWithinDays(from: DateTime, days: Int): Boolean {
    val daysFromNow = Duration(from, withTimeAtStartOfDay()).daysTotal
    return daysFromNow in 0..days
}

/**
 * A null argument returns false rather than throwing.
 */
fun DateTime.isSameDay(compareDateTime: DateTime?): Boolean {
    return when (compareDateTime) {
        null -> false
        else -> withTimeAtStartOfDay() == compareDateTime.withTimeAtStartOfDay()
    }
}

/**
 * The Z gives a numeric offset, which the String constructor must parse again when IS08601
 * deserializes.
 */
val DateTime.DEFAULT_FORMAT get() = "yyyy-MM-dd'T'HH:mm:ssZ"
