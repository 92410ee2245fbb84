/*
 * Gives one shared access point for the current time, the default zone's id and localized day
 * words read through StringProvider. The 24-hour setting comes from dependencies, which must be
 * assigned before is24hourTime is called, or that call throws IllegalStateException.
 */
package au.com.melneren.support.kotlin.time

import au.com.melneren.support.kotlin.StringProvider
import au.com.melneren.support.kotlin.StringProvider.StringId.TODAY
import au.com.melneren.support.kotlin.StringProvider.StringId.TOMORROW
import au.com.melneren.support.kotlin.StringProvider.StringId.YESTERDAY
import org.joda.time.DateTimeZone

object TimeProvider {

    interface Dependencies {
        fun is24hourTime(): Boolean
    }

    var dependencies: Dependencies? = null

    fun is24hourTime(): Boolean = dependencies?.is24hourTime()
        ?: throw IllegalStateException("dependencies has not been set.")

    val currentTimeMilliseconds: Long get() = System.currentTimeMillis()

    val dateTimeZone: String get() =
        DateTimeZone.getDefault().id

    val dayTodayLocalized: String get() =
        StringProvider.getString(TODAY)

    val dayTomorrowLocalized: String get() =
        StringProvider.getString(TOMORROW)

    val dayYesterdayLocalized: String get() =
        StringProvider.getString(YESTERDAY)
}
