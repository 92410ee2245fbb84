/*
 * Models a head unit's reported capabilities as a serializable value, with CalendarYear stored as
 * a plain string through its companion serializer, which writes full names and reads them back by
 * suffix matching.
 */
package au.com.melneren.toyotalink.domain.data.model

import au.com.melneren.support.kotlin.freeze
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
data class HeadunitConfiguration(
    val supportsNavigation: Boolean,
    val version: String,
    val calendarYear: CalendarYear,
    val modelCode: String
) {
    init {
        freeze()
    }

    @Serializable
    enum class CalendarYear {
        UNKNOWN, CY13, CY17;

        companion object : KSerializer<CalendarYear> {
            // Matches on the name's suffix, case-insensitively; falls back to UNKNOWN.
            fun fromString(value: String): CalendarYear {
                // Checks constants in declaration order and returns the first whose name ends with
                // the input, so "17" or "cy17" gives CY17 and "3" gives CY13.
                return enumValues<CalendarYear>().firstOrNull {
                    it.name.endsWith(value, ignoreCase = true)
                } ?: UNKNOWN
            }

            override val descriptor: SerialDescriptor =
                PrimitiveSerialDescriptor("CalendarYear", PrimitiveKind.STRING)

            override fun deserialize(decoder: Decoder): CalendarYear {
                return fromString(decoder.decodeString())
            }

            override fun serialize(encoder: Encoder, value: CalendarYear) {
                // Writes the full name, such as "CY13", which fromString maps back to the same
                // constant because every name ends with itself.
                encoder.encodeString(value.name)
            }
        }
    }
}
