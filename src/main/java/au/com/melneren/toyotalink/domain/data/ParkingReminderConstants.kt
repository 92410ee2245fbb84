/*
 * Holds parking-reminder timings in milliseconds and the reminder durations offered;
 * getAvailableDurations keeps only durations that would end after the current time.
 */
package au.com.melneren.toyotalink.domain.data

import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.TimeProvider

object ParkingReminderConstants {

    /**
     * 15 mins
     */
    const val TIMEOUT_SET_PARKING_REMINDER = 15 * 60 * 1000L

    /**
     * 10 mins
     */
    const val PARKING_REMINDER_ALARM_EARLY_WARNING = 10 * 60 * 1000L

    /**
     * 5 mins
     */
    const val PARKING_REMINDER_ALARM_SNOOZE_TIME = 5 * 60 * 1000L

    val DURATIONS: List<Long> = listOf(
        30 * 60 * 1000L,
        1 * 60 * 60 * 1000L,
        2 * 60 * 60 * 1000L,
        3 * 60 * 60 * 1000L,
        4 * 60 * 60 * 1000L,
        6 * 60 * 60 * 1000L,
        8 * 60 * 60 * 1000L,
        12 * 60 * 60 * 1000L
    )

    fun getAvailableDurations(parkedTime: DateTime): List<Long> {
        // Parked 90 minutes ago: 30 min and 1 h are dropped, 2 h upward remain; a duration ending
        // exactly now is dropped too, as the test is strict.
        return DURATIONS.filter { (parkedTime.milliseconds + it > TimeProvider.currentTimeMilliseconds) }
    }
}
