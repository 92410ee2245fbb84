package au.com.melneren.support.kotlin.time

import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import kotlin.math.roundToInt

val DateTime.epoch get() = milliseconds / 1000

fun Duration.toFormattedAverageSpeed(distance: Distance): String {
    // Hours = ms / 3,600,000, so 90 km over 5,400,000 ms gives 60 km/h. A zero duration gives
    // Infinity, or NaN with zero distance, which roundToInt rejects.
    val avg = distance.toUnit(Distance.Unit.KILOMETER) / (this.millisecondsTotal / (1000.0 * 60 * 60))
    return "${avg.roundToInt()} km/h"
}

/**
 * Formats the previous day's local date with a literal 23:59:59 at +0000, then adds one second,
 * giving 00:00:00 at +0000 on this date. The date follows the default zone; the time does not.
 */
fun DateTime.withTimeAtStartOfDay() =
    minusDays(1)
        .toString("yyyy-MM-dd'T23:59:59'+0000")
        .let(::DateTime)
        .plusSeconds(1)

fun DateTime.withTimeAtEndOfDay() =
    toString("yyyy-MM-dd'T23:59:59'+0000")
        .let(::DateTime)

fun DateTime.remaining(until: DateTime = DateTime()): Duration = Duration(until.milliseconds - milliseconds)

fun DateTime.elapsed(since: DateTime = DateTime()): Duration = Duration(since.milliseconds - milliseconds)

fun DateTime.plusYears(years: Int): DateTime = DateTimeOperations.plusYears(this, years)
fun DateTime.plusMonths(months: Int): DateTime = DateTimeOperations.plusMonths(this, months)
fun DateTime.plusWeeks(weeks: Int): DateTime = DateTimeOperations.plusWeeks(this, weeks)
/**
 * Fixed 24-hour days in Long math, since Int math overflows past about 24.8 days. Unlike
 * plusWeeks, which uses the zone calendar, this can shift the local hour across a daylight-saving
 * change.
 */
fun DateTime.plusDays(days: Int): DateTime = DateTime(milliseconds + days * 24L * 60 * 60 * 1000)
fun DateTime.plusHours(hours: Int): DateTime = DateTime(milliseconds + hours * 60L * 60 * 1000)
fun DateTime.plusMinutes(minutes: Int): DateTime = DateTime(milliseconds + minutes * 60L * 1000)
fun DateTime.plusSeconds(seconds: Int): DateTime = DateTime(milliseconds + seconds * 1000L)
fun DateTime.plusMilliseconds(milliseconds: Long): DateTime = DateTime(this.milliseconds + milliseconds)
fun DateTime.plusDuration(duration: Duration): DateTime = plusMilliseconds(duration.millisecondsTotal)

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

val DateTime.isToday get() = isSameDay(DateTime())

val DateTime.isBeforeNow get() = this < DateTime()
val DateTime.isAfterNow get() = this > DateTime()

val DateTime.isTomorrow get() = isTomorrow(DateTime())

fun DateTime.isTomorrow(now: DateTime): Boolean = now.plusDays(1).withTimeAtStartOfDay() == withTimeAtStartOfDay()

val DateTime.isYesterday get() = isYesterday(DateTime())

fun DateTime.isYesterday(now: DateTime): Boolean = now.minusDays(1).withTimeAtStartOfDay() == withTimeAtStartOfDay()

val DateTime.dayName get() = toString("EEEE")
val DateTime.dayNameShort get() = toString("EEE")
val DateTime.monthName get() = toString("MMMM")
val DateTime.monthNameShort get() = toString("MMM")

fun DateTime.isWithinDays(days: Int): Boolean = isWithinDays(DateTime(), days)

fun DateTime.isWithinDays(from: DateTime, days: Int): Boolean {
    // The difference is absolute and truncated to whole days, so days before from also count, and
    // 47 hours counts as 1.
    val daysFromNow = Duration(from, withTimeAtStartOfDay()).daysTotal
    return daysFromNow in 0..days
}

/**
 * A null date is never the same day.
 */
fun DateTime.isSameDay(compareDateTime: DateTime?): Boolean {
    return when (compareDateTime) {
        null -> false
        else -> withTimeAtStartOfDay() == compareDateTime.withTimeAtStartOfDay()
    }
}

val DateTime.DEFAULT_FORMAT get() = "yyyy-MM-dd'T'HH:mm:ssZ"
