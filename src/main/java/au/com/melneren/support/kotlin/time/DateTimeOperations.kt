/*
 * Bridges the project's millisecond-based DateTime to Joda-Time. Each operation wraps the
 * millisecond count in a Joda DateTime in the JVM default zone, applies the formatting or calendar
 * step, and converts back by milliseconds, so month and year steps follow local calendar rules.
 */
package au.com.melneren.support.kotlin.time

import org.joda.time.DateTimeZone
import org.joda.time.Instant

object DateTimeOperations {

    val now get() = DateTime(System.currentTimeMillis())

    fun utcToEpochMilliseconds(utc: String): Long =
        org.joda.time.DateTime(Instant.parse(utc)).millis

    fun toString(dateTime: DateTime, format: String): String =
        toJodaDateTime(dateTime).toString(format)

    fun plusYears(dateTime: DateTime, years: Int): DateTime =
        toJodaDateTime(dateTime).plusYears(years).let(::toToyotaDateTime)

    fun plusMonths(dateTime: DateTime, months: Int): DateTime =
        toJodaDateTime(dateTime).plusMonths(months).let(::toToyotaDateTime)

    fun plusWeeks(dateTime: DateTime, weeks: Int): DateTime =
        toJodaDateTime(dateTime).plusWeeks(weeks).let(::toToyotaDateTime)

    /**
     * Uses the default zone's offset at that very instant, so daylight saving is reflected; a zone
     * at UTC+10 gives 36,000,000 ms.
     */
    fun timeZoneOffset(dateTime: DateTime): Duration =
        Duration(DateTimeZone.getDefault().getOffset(dateTime.milliseconds).toLong())

    private fun toJodaDateTime(dateTime: DateTime): org.joda.time.DateTime =
        org.joda.time.DateTime(dateTime.milliseconds)

    private fun toToyotaDateTime(dateTime: org.joda.time.DateTime) = DateTime(dateTime.millis)
}
