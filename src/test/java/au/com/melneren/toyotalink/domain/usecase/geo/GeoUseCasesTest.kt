package au.com.melneren.toyotalink.domain.usecase.geo

import android.content.Context
import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.RxExecutionConfiguration
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.presentation.data.store.MultiProvider
import au.com.melneren.toyotalink.presentation.data.store.ToyotaLinkPreferences
import au.com.melneren.toyotalink.presentation.usecase.RxUseCaseSourceFactory
import au.com.melneren.toyotalink.repository.HereGeoRepository
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The geo use cases through HereGeoRepository, stored in the app's preferences.
 */
@RunWith(RobolectricTestRunner::class)
class GeoUseCasesTest {
    private val config = RxExecutionConfiguration.test
    private lateinit var repository: HereGeoRepository

    @Before
    fun setUp() {
        RxUseCaseSourceFactory.setInstantiationActions()
        Robolectric.setupContentProvider(MultiProvider::class.java, MultiProvider.AUTHORITY)
        val logging = LoggingController(emptyList())
        val settings = ToyotaLinkPreferences(Kodein {
            bind<Context>() with instance(RuntimeEnvironment.getApplication() as Context)
            bind<LoggingController>() with instance(logging)
        })
        repository = HereGeoRepository(CoroutineLauncher(GlobalScope, Dispatchers.IO), settings, logging, "key", "brand", "http://localhost/")
    }

    /**
     * The first value the source emits, or the error it ends with.
     */
    private fun <T : Any> ObservableUseCaseSource<T>.first(): T {
        val latch = CountDownLatch(1)
        var value: T? = null
        var error: Throwable? = null
        execute(config, { error = it; latch.countDown() }, { if (value == null) value = it; latch.countDown() }, { latch.countDown() })
        assertTrue(latch.await(20, TimeUnit.SECONDS))
        error?.let { throw it }
        return value!!
    }

    private fun place(id: String, title: String, coordinate: GeoCoordinate) =
        SearchResult.Place(title = title, vicinity = "Sydney NSW", distance = 0, id = id, coordinate = coordinate)

    @Test
    fun chosenPlacesAreStoredAndListedMostRecentFirstWithDistance() {
        val here = GeoCoordinate(-33.86, 151.2)
        val addRecent = AddRecentPlaceSearchResultUseCase(config, repository)
        addRecent.getSource(AddRecentPlaceSearchResultUseCase.Parameters(place("1", "Cafe", GeoCoordinate(-33.87, 151.2)), here)).first()
        addRecent.getSource(AddRecentPlaceSearchResultUseCase.Parameters(place("2", "Beach", GeoCoordinate(-33.89, 151.27)), here)).first()
        addRecent.getSource(AddRecentPlaceSearchResultUseCase.Parameters(place("1", "Cafe", GeoCoordinate(-33.87, 151.2)), here)).first()

        val recents = GetRecentPlaceSearchResultsUseCase(config, repository)
            .getSource(GetRecentPlaceSearchResultsUseCase.Parameters(currentLocation = here)).first()
            .map { it as SearchResult.Place }
        assertEquals(listOf("Cafe", "Beach"), recents.map { it.title })
        assertTrue(recents.all { it.isRecent })
        assertTrue(recents.first().distance in 1100L..1125L)
    }
}
