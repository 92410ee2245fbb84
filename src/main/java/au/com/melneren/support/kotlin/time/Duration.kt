/*
 * Holds a span of time as one millisecond count and derives day, hour, minute and second figures
 * from it. Total properties divide the whole count by one unit. Component properties first strip
 * the larger units through getTimeComponentTotal, so 90,061,001 ms gives hoursTotal 25 but hours
 * 1. toFormattedDuration turns the same breakdown into short text, and subtraction clamps at zero.
 */
package au.com.melneren.support.kotlin.time

import kotlin.math.abs
import kotlin.math.max

class Duration(val millisecondsTotal: Long) {

    /**
     * Takes the absolute difference, so either argument order gives the same positive count.
     */
    constructor(from: DateTime, to: DateTime) : this(abs(from.milliseconds - to.milliseconds))

    val daysTotal get() = getTimeComponentTotal(1000L * 60 * 60 * 24)
    /**
     * Equals daysTotal because no larger unit is stripped first.
     */
    val days get() = daysTotal

    val hoursTotal get() = getTimeComponentTotal(1000L * 60 * 60)
    val hours get() = getTimeComponentTotal(1000L * 60 * 60, 1000L * 60 * 60 * 24)

    val minutesTotal get() = getTimeComponentTotal(1000L * 60)
    val minutes get() = getTimeComponentTotal(1000L * 60, 1000L * 60 * 60 * 24, 1000L * 60 * 60)

    val secondsTotal get() = getTimeComponentTotal(1000L)
    val seconds get() = getTimeComponentTotal(1000L, 1000L * 60 * 60 * 24, 1000L * 60 * 60, 1000L * 60)

    /**
     * Strips every larger unit, leaving 0 to 999 for a non-negative count.
     */
    val milliseconds get() = getTimeComponentTotal(1L, 1000L * 60 * 60 * 24, 1000L * 60 * 60, 1000L * 60, 1000L)

    override fun toString(): String = toFormattedDuration(includeSeconds = true)

    fun toFormattedDuration(): String = toFormattedDuration(includeSeconds = false)

    /**
     * Builds the text from days down to seconds and joins the non-zero parts with single spaces;
     * 90,061,001 ms gives "1 day 1 hr 1 min 1 sec" with seconds and "1 day 1 hr 1 min" without.
     */
    fun toFormattedDuration(includeSeconds: Boolean): String {
        val millisecondsTotal = millisecondsTotal
        val mSecDaysTotal = 1000 * 60 * 60 * 24.toLong()
        val mSecHoursTotal = 1000 * 60 * 60.toLong()
        val mSecMinutesTotal = 1000 * 60.toLong()
        val mSecSecondsTotal = 1000.toLong()

        fun countTimeTotal(constant: Long, milliseconds: Long) =
            (milliseconds - (milliseconds % constant)) / constant

        val days = countTimeTotal(mSecDaysTotal, millisecondsTotal)
        val remainderAfterDays = millisecondsTotal % mSecDaysTotal

        val hours = countTimeTotal(mSecHoursTotal, remainderAfterDays)
        val remainderAfterHours = remainderAfterDays % mSecHoursTotal

        val minutes = countTimeTotal(mSecMinutesTotal, remainderAfterHours)
        val remainderAfterMinutes = remainderAfterHours % mSecMinutesTotal

        val seconds = countTimeTotal(mSecSecondsTotal, remainderAfterMinutes)

        // Seconds still appear for spans of a minute or less even when includeSeconds is false, so
        // 45,000 ms reads "45 sec" rather than "0 min".
        val hasTwoMinutesRemain = this.millisecondsTotal <= 60000

        val sb = StringBuilder()

        if (days > 0) sb.apply {
            append(days)
            // Only days take a plural; hr, min and sec stay the same for any count.
            append(if (days == 1L) " day" else " days")
        }

        if (hours > 0) sb.apply {
            if (isNotEmpty()) append(" ")
            append(hours)
            append(" hr")
        }

        if (minutes > 0) sb.apply {
            if (isNotEmpty()) append(" ")
            append(minutes)
            append(" min")
        }

        if (seconds > 0 && (includeSeconds || hasTwoMinutesRemain)) sb.apply {
            if (isNotEmpty()) append(" ")
            append(seconds)
            append(" sec")
        }

        // Reached when every shown part is zero, such as 500 ms, which gives "0 sec" or "0 min"
        // depending on includeSeconds.
        if (sb.isEmpty()) sb.apply {
            append(if (includeSeconds) "0 sec" else "0 min")
        }

        return sb.toString()
    }

    operator fun plus(other: Duration): Duration = Duration(millisecondsTotal + other.millisecondsTotal)

    /**
     * A larger subtrahend yields zero rather than a negative span.
     */
    operator fun minus(other: Duration): Duration = Duration(max(millisecondsTotal - other.millisecondsTotal, 0L))

    operator fun compareTo(other: Duration): Int = when {
        millisecondsTotal < other.millisecondsTotal -> -1
        millisecondsTotal == other.millisecondsTotal -> 0
        else -> 1
    }

    override fun hashCode(): Int = this.millisecondsTotal.hashCode()

    override fun equals(other: Any?): Boolean {
        // A non-Duration argument falls to identity comparison, which is false because it cannot
        // be this object.
        return if (other is Duration) millisecondsTotal == other.millisecondsTotal
        else super.equals(other)
    }

    /**
     * Removes each excluded unit in the order passed, largest first, then counts whole units of
     * timeComponentLength in what remains; minutes for 3,725,000 ms strips 0 days, then 1 hr,
     * leaving 125,000 ms, which is 2 min.
     */
    private fun getTimeComponentTotal(
        timeComponentLength: Long,
        vararg timeComponentExclusions: Long
    ): Long {
        fun countTimeComponent(constant: Long, milliseconds: Long): Long {
            // Subtracting the remainder first makes the division exact, and the result is the same
            // as truncating integer division.
            return (milliseconds - (milliseconds % constant)) / constant
        }

        var componentTotal = millisecondsTotal
        timeComponentExclusions.forEach {
            val componentLength = countTimeComponent(it, componentTotal)
            componentTotal -= componentLength * it
        }
        return countTimeComponent(timeComponentLength, componentTotal)
    }
}
