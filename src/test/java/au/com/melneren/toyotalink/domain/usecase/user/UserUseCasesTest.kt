package au.com.melneren.toyotalink.domain.usecase.user

import android.content.Context
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.usecase.RxExecutionConfiguration
import au.com.melneren.toyotalink.domain.data.model.HeadunitConfiguration
import au.com.melneren.toyotalink.domain.data.model.exception.HeadunitNavigationMaybeUnsupportedException
import au.com.melneren.toyotalink.domain.data.model.exception.HeadunitNavigationUnsupportedException
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.data.model.user.Version
import au.com.melneren.toyotalink.domain.repository.RemoteConfig
import au.com.melneren.toyotalink.presentation.data.store.ToyotaLinkPreferences
import au.com.melneren.toyotalink.presentation.usecase.RxUseCaseSourceFactory
import au.com.melneren.toyotalink.repository.SystemUserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/**
 * The user use cases through SystemUserRepository, stored in the app's preferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserUseCasesTest {
    private val config = RxExecutionConfiguration.test
    private val remoteValues = mutableMapOf<String, String>()
    private lateinit var repository: SystemUserRepository

    @Before
    fun setUp() {
        RxUseCaseSourceFactory.setInstantiationActions()
        val settings = ToyotaLinkPreferences(Kodein {
            bind<Context>() with instance(RuntimeEnvironment.getApplication() as Context)
            bind<LoggingController>() with instance(LoggingController(emptyList()))
        })
        val remoteConfig = object : RemoteConfig() {
            override fun isReady() = true
            override fun forceUpdate() {}
            override fun getString(key: String, defaultValue: String?) = remoteValues[key] ?: defaultValue
            override fun getBoolean(key: String, defaultValue: Boolean?) = defaultValue
            override fun getLong(key: String, defaultValue: Long?) = defaultValue
            override fun getDouble(key: String, defaultValue: Double?) = defaultValue
            override fun hasKey(key: String) = key in remoteValues
        }
        repository = SystemUserRepository(CoroutineLauncher(GlobalScope, Dispatchers.IO), settings, AnalyticsController(emptyList()), remoteConfig)
    }

    private fun trip(id: String, name: String, updated: Long) =
        Trip(id, name, null, listOf(Trip.Stop("Stop", "1 George St", GeoCoordinate(-33.86, 151.2))), Distance.ZERO, DateTime(0), DateTime(updated))

    @Test
    fun tripsAreSavedDeduplicatedNewestFirstAndReadBackWithHomeAndWork() {
        val trips = listOf(trip("a", "Old name", 1000), trip("a", "New name", 2000), trip("b", "Beach", 1000))
        SetTripsUseCase(config, repository).getSource(SetTripsUseCase.Parameters(trips)).blockingAwait()

        val names = GetTripsUseCase(config, repository).getSource().blockingGet().map { it.name }
        assertEquals(listOf("Home", "Work", "Beach", "New name"), names)
    }

    @Test
    fun currentTripIsSetMatchedAndCleared() {
        val current = Trip.Current(trip("a", "Beach", 1000))
        val setCurrentTrip = SetCurrentTripUseCase(config, repository, repository.settings, AnalyticsController(emptyList()))
        setCurrentTrip.getSource(SetCurrentTripUseCase.Parameters(current)).blockingAwait()

        assertEquals("a", GetCurrentTripUseCase(config, repository).getSource().blockingGet().value?.trip?.id)
        val matches = GetMatchesCurrentTripUseCase(config, repository)
        assertTrue(matches.getSource(GetMatchesCurrentTripUseCase.Parameters(GeoCoordinate(-33.86, 151.2))).blockingGet())
        assertFalse(matches.getSource(GetMatchesCurrentTripUseCase.Parameters(tripId = "b")).blockingGet())
        assertTrue(repository.settings.hasCurrentTrip)

        setCurrentTrip.getSource(null).blockingAwait()
        assertTrue(GetCurrentTripUseCase(config, repository).getSource().blockingGet().isNull())
        assertFalse(repository.settings.hasCurrentTrip)
    }

    @Test
    fun headunitStatusAndConfigurationDecideNavigationSupport() {
        val configuration = HeadunitConfiguration(false, "1.2", HeadunitConfiguration.CalendarYear.CY17, "M1")
        SetHeadunitConnectedUseCase(config, repository).getSource(SetHeadunitConnectedUseCase.Parameters(true)).blockingAwait()
        SetHeadunitConfigurationUseCase(config, repository).getSource(SetHeadunitConfigurationUseCase.Parameters(configuration)).blockingAwait()

        val status = GetHeadunitStatusUseCase(config, repository).getSource().blockingGet()
        assertTrue(status.isConnected)
        assertEquals(configuration, status.configuration)
        val verify = VerifyHeadunitSupportsNavigationUseCase(config, repository)
        assertEquals(HeadunitNavigationUnsupportedException::class, verify.getSource().blockingGet()!!::class)

        // Disconnected, the last configuration still tells navigation may be unsupported.
        SetHeadunitConnectedUseCase(config, repository).getSource(SetHeadunitConnectedUseCase.Parameters(false)).blockingAwait()
        assertNull(GetHeadunitStatusUseCase(config, repository).getSource().blockingGet().configuration)
        assertEquals(HeadunitNavigationMaybeUnsupportedException::class, verify.getSource().blockingGet()!!::class)
    }

    @Test
    fun parkingExpiryIsStoredInSecondsAndCleared() {
        SetParkingExpiryTimeUseCase(config, repository).getSource(SetParkingExpiryTimeUseCase.Parameters(DateTime(1_700_000_000_500))).blockingAwait()
        assertEquals(1_700_000_000_000, GetParkingExpiryTimeUseCase(config, repository).getSource().blockingGet().value?.milliseconds)

        SetParkingExpiryTimeUseCase(config, repository).getSource(SetParkingExpiryTimeUseCase.Parameters(null)).blockingAwait()
        assertTrue(GetParkingExpiryTimeUseCase(config, repository).getSource().blockingGet().isNull())
    }

    @Test
    fun appUpdateIsReportedOnlyForANewerRemoteVersion() {
        val checkForAppUpdate = CheckForAppUpdateUseCase(config, repository)
        remoteValues["HANDSET_UPDATE_CONFIG"] = """{"version":"99.1","isMandatory":true,"releaseNotes":"Fixes"}"""
        val detail = checkForAppUpdate.getSource().blockingGet().value
        assertEquals(Version(99, 1), detail?.version)
        assertTrue(detail!!.isMandatory)

        remoteValues["HANDSET_UPDATE_CONFIG"] = """{"version":"${repository.getAppVersion()}","isMandatory":true,"releaseNotes":""}"""
        assertTrue(checkForAppUpdate.getSource().blockingGet().isNull())
    }
}

/**
 * Completes with null, or gives the error the completable ends with.
 */
private fun au.com.melneren.support.kotlin.usecase.CompletableUseCaseSource.blockingGet(): Throwable? =
    try {
        blockingAwait()
        null
    } catch (e: Throwable) {
        e
    }
