/*
 * Persists trips, the current trip, a parking expiry time and headunit connection and
 * configuration in a key-value store, and exposes each read or write as a use-case source that
 * reports through a callback. Stored JSON is decoded inside tryLazy, and when a key is absent the
 * read falls back to an empty list or null. Headunit configuration is written under both a current
 * key and a last-known key, and navigation checks fall back to the last-known one after a
 * disconnect clears the current one. Construction and every configuration write refresh a global
 * analytics parameter from the stored configuration. App update checks force a remote config
 * refresh, poll until it is ready, then compare the remote version with getAppVersion.
 */
package au.com.melneren.toyotalink.domain.repository.native_

import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import au.com.melneren.support.kotlin.data.serialization.JsonSerializer
import au.com.melneren.support.kotlin.extension.tryLazy
import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.epoch
import au.com.melneren.support.kotlin.usecase.CompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory
import au.com.melneren.toyotalink.domain.data.model.HeadunitConfiguration
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.data.model.exception.HeadunitNavigationMaybeUnsupportedException
import au.com.melneren.toyotalink.domain.data.model.exception.HeadunitNavigationUnsupportedException
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.data.model.user.AppUpdateDetail
import au.com.melneren.toyotalink.domain.data.model.user.HeadunitStatus
import au.com.melneren.toyotalink.domain.repository.RemoteConfig
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

abstract class CommonUserRepository(
    private val coroutineLauncher: CoroutineLauncher,
    private val settings: SimpleDataStore,
    private val analyticsController: AnalyticsController,
    internal val remoteConfig: RemoteConfig
) : UserRepository {
    /**
     * Runs at construction, so the analytics parameter reflects any configuration stored in an
     * earlier session before any setter is called.
     */
    init {
        setHeadunitSupportsNavigationGlobalAnalyticsParameter()
    }
    /**
     * Lets checkForAppUpdate wait on remote config inside a coroutine instead of blocking the
     * caller.
     */
    internal fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = coroutineLauncher.launchCoroutine(block)

    override fun getTrips(): SingleUseCaseSource<List<Trip>> = UseCaseSourceFactory.createSingleUseCaseSource { callback ->
        var trips: List<Trip> = emptyList()
        // A missing key leaves trips as the empty list, so callers get an empty result rather than
        // null.
        settings.getString(KEY_TRIPS)?.let { json ->
            tryLazy {
                trips = JsonSerializer.get().decodeFromString<TripsContainer>(json).trips
            }
        }
        callback.onResult(trips.freeze())
    }

    override fun setTrips(trips: List<Trip>): CompletableUseCaseSource = UseCaseSourceFactory.createCompletableUseCaseSource { callback ->
        val json = JsonSerializer.get().encodeToString(TripsContainer(trips))
        settings.put(KEY_TRIPS, json)
        callback.onComplete()
    }

    override fun getCurrentTrip(): SingleUseCaseSource<NullableValue<Trip.Current>> = UseCaseSourceFactory.createSingleUseCaseSource { callback ->
        var currentTrip: Trip.Current? = null
        settings.getString(KEY_CURRENT_TRIP)?.let { json ->
            tryLazy {
                currentTrip = JsonSerializer.get().decodeFromString<Trip.Current>(json)
            }
        }
        callback.onResult(NullableValue(currentTrip))
        callback.onComplete()
    }

    override fun setCurrentTrip(trip: Trip.Current?): CompletableUseCaseSource = UseCaseSourceFactory.createCompletableUseCaseSource { callback ->
        trip?.let {
            val json = JsonSerializer.get().encodeToString(trip)
            settings.put(KEY_CURRENT_TRIP, json)
        } ?: settings.remove(KEY_CURRENT_TRIP)
        callback.onComplete()
    }

    override fun getParkingExpiryTime(): SingleUseCaseSource<NullableValue<DateTime>> = UseCaseSourceFactory.createSingleUseCaseSource { callback ->
        var parkingTime: DateTime? = null
        // Stored as epoch seconds
        settings.getString(KEY_PARKING_EXPIRY)?.toLongOrNull()?.let { parkingExpiryTime ->
            parkingTime = DateTime(parkingExpiryTime * 1000L)
        }
        // A stored value that is not a whole number makes toLongOrNull return null, giving an
        // empty result; a stored "90" becomes DateTime(90000).
        callback.onResult(NullableValue(parkingTime))
        callback.onComplete()
    }

    override fun setParkingExpiryTime(time: DateTime?): CompletableUseCaseSource = UseCaseSourceFactory.createCompletableUseCaseSource { callback ->
        time?.let {
            // getParkingExpiryTime parses this string as seconds and multiplies by 1000, so the
            // stored value must be in seconds to read back unchanged.
            settings.put(KEY_PARKING_EXPIRY, time.epoch.toString())
        } ?: settings.remove(KEY_PARKING_EXPIRY)
        callback.onComplete()
    }

    override fun verifyHeadunitSupportsNavigation(): CompletableUseCaseSource = UseCaseSourceFactory.createCompletableUseCaseSource { callback ->
        val configuration = getHeadunitConfigurationInternal()
        // Order matters: the connected case must be tested first because the second condition also
        // matches it. With no stored configuration, or supportsNavigation true, the check
        // completes.
        when {
            configuration?.supportsNavigation == false && getHeadunitConnected(settings) -> callback.onError(HeadunitNavigationUnsupportedException())
            configuration?.supportsNavigation == false -> callback.onError(HeadunitNavigationMaybeUnsupportedException())
            else -> callback.onComplete()
        }
    }

    override fun setHeadunitConnected(value: Boolean): CompletableUseCaseSource = UseCaseSourceFactory.createCompletableUseCaseSource { callback ->
        if (!value) {
            // Only the current configuration is cleared; the last-known copy stays, so
            // verifyHeadunitSupportsNavigation can still judge a disconnected headunit.
            settings.remove(KEY_HEADUNIT_CONFIGURATION)
        }
        setHeadunitConnected(settings, value)
        callback.onComplete()
    }

    override fun setHeadunitConfiguration(headunitConfiguration: HeadunitConfiguration?): CompletableUseCaseSource = UseCaseSourceFactory.createCompletableUseCaseSource { callback ->
        headunitConfiguration?.let {
            val json = JsonSerializer.get().encodeToString(it)
            settings.put(KEY_HEADUNIT_CONFIGURATION, json)
            // The last-known key is written only for a non-null configuration, so passing null
            // leaves the previous headunit's configuration in place.
            settings.put(KEY_LAST_HEADUNIT_CONFIGURATION, json)
        } ?: settings.remove(KEY_HEADUNIT_CONFIGURATION)
        // Refreshed after the write so the analytics parameter matches what was just stored or
        // removed.
        setHeadunitSupportsNavigationGlobalAnalyticsParameter()
        callback.onComplete()
    }

    override fun getHeadunitStatus(): SingleUseCaseSource<HeadunitStatus> = UseCaseSourceFactory.createSingleUseCaseSource { callback ->
        var headunitConfiguration: HeadunitConfiguration? = null
        // Reads only the current key with no fallback, so after disconnecting the status carries a
        // null configuration.
        settings.getString(KEY_HEADUNIT_CONFIGURATION)?.let { json ->
            tryLazy {
                headunitConfiguration = JsonSerializer.get().decodeFromString<HeadunitConfiguration>(json)
            }
        }
        callback.onResult(HeadunitStatus(getHeadunitConnected(settings), headunitConfiguration))
        callback.onComplete()
    }

    override fun checkForAppUpdate(): SingleUseCaseSource<NullableValue<AppUpdateDetail>> {
        // Called when the source is created, before the returned source runs.
        remoteConfig.forceUpdate()
        return UseCaseSourceFactory.createSingleUseCaseSource { callback ->
            launchCoroutine {
                // Polls every 200 ms with no upper limit, so the callback fires only once remote
                // config reports ready.
                while (!remoteConfig.isReady()) {
                    delay(200)
                }
                try {
                    // A missing value becomes an empty string, which fails to decode and reaches
                    // onError through the catch.
                    val json = remoteConfig.getString("HANDSET_UPDATE_CONFIG") ?: ""
                    val detail = JsonSerializer.get().decodeFromString<AppUpdateDetail>(json)
                    // Only a strictly higher remote version yields a detail; an equal or lower one
                    // yields NullableValue(null).
                    if (detail.version > getAppVersion()) {
                        callback.onResult(NullableValue(detail))
                    } else {
                        callback.onResult(NullableValue(null))
                    }
                } catch (e: Throwable) {
                    callback.onError(e)
                }
            }
        }
    }

    private fun getHeadunitConfigurationInternal(): HeadunitConfiguration? {
        // Prefers the current configuration and uses the last-known one only when the current key
        // is absent.
        val json = settings.getString(KEY_HEADUNIT_CONFIGURATION) ?: settings.getString(KEY_LAST_HEADUNIT_CONFIGURATION)
        var headunitConfiguration: HeadunitConfiguration? = null
        json?.let {
            tryLazy {
                headunitConfiguration = JsonSerializer.get().decodeFromString<HeadunitConfiguration>(it)
            }
        }

        return headunitConfiguration
    }

    /**
     * Adds the parameter with the stored supportsNavigation value, or removes it when neither
     * configuration key holds anything.
     */
    private fun setHeadunitSupportsNavigationGlobalAnalyticsParameter() {
        getHeadunitConfigurationInternal()?.let {
            analyticsController.addGlobalParameter(AnalyticsParameter.HEADUNIT_SUPPORTS_NAVIGATION.code, it.supportsNavigation)
        } ?: analyticsController.removeGlobalParameter(AnalyticsParameter.HEADUNIT_SUPPORTS_NAVIGATION.code)
    }

    private fun getHeadunitConnected(dataStore: SimpleDataStore): Boolean {
        // Comparing with true means any result other than true, including the default for a
        // missing key, counts as disconnected.
        return dataStore.getBoolean(KEY_HEADUNIT_CONNECTED, false) == true
    }

    private fun setHeadunitConnected(dataStore: SimpleDataStore, value: Boolean) {
        dataStore.put(KEY_HEADUNIT_CONNECTED, value)
    }
    /**
     * Serializable wrapper giving the trips list a named field in stored JSON; getTrips and
     * setTrips must both use it.
     */
    @Serializable
    class TripsContainer(val trips: List<Trip>)

    /**
     * Store keys; renaming one leaves values already saved under the old key unread.
     */
    companion object {
        private const val KEY_PARKING_EXPIRY = "PARKING_EXPIRY"
        private const val KEY_CURRENT_TRIP = "CURRENT_TRIP"
        private const val KEY_TRIPS = "TRIPS"
        private const val KEY_HEADUNIT_CONNECTED = "KEY_HEADUNIT_CONNECTED"
        private const val KEY_HEADUNIT_CONFIGURATION = "KEY_HEADUNIT_CONFIGURATION"
        private const val KEY_LAST_HEADUNIT_CONFIGURATION = "KEY_LAST_HEADUNIT_CONFIGURATION"
    }
}
