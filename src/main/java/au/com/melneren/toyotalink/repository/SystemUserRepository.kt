/*
 * Builds the platform's user repository on top of CommonUserRepository. Calendar events are read
 * by SystemCalendarReader, wrapped as a single use-case source and cached. The app version is
 * parsed from the build's version name. The settings store is passed to the parent and also kept
 * as a public property.
 */
package au.com.melneren.toyotalink.repository

import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import au.com.melneren.support.kotlin.extension.toUseCaseSource
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.toyotalink.domain.data.Constants
import au.com.melneren.toyotalink.domain.data.model.calendar.Response
import au.com.melneren.toyotalink.domain.data.model.user.Version
import au.com.melneren.toyotalink.domain.repository.RemoteConfig
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.repository.native_.CommonUserRepository
import au.com.melneren.toyotalink.repository.reader.user.SystemCalendarReader

class SystemUserRepository(
    coroutineLauncher: CoroutineLauncher,
    val settings: SimpleDataStore,
    analyticsController: AnalyticsController,
    remoteConfig: RemoteConfig
) : CommonUserRepository(
    coroutineLauncher,
    settings,
    analyticsController,
    remoteConfig
) {
    override fun getCalendarEvents(from: DateTime, to: DateTime): SingleUseCaseSource<Response.Body> {
        // The cache key includes both bounds, so each from/to range is cached on its own for
        // CALENDAR_CACHE_LIFETIME, given in milliseconds.
        return SystemCalendarReader.execute(from, to).toUseCaseSource().cacheFor(
            "getCalendarEvents(from: $from, to: $to)",
            Constants.CALENDAR_CACHE_LIFETIME.millisecondsTotal
        )
    }

    /**
     * Version.fromString returns null when the name does not parse, and the repository then
     * reports version 1.0.0.
     */
    override fun getAppVersion(): Version =
        Version.fromString(BuildConfig.VERSION_NAME) ?: Version(1, 0, 0)
}
