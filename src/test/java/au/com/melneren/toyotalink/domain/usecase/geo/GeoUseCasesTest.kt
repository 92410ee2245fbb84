package au.com.melneren.toyotalink.domain.usecase.geo

import android.content.Context
import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.RxExecutionConfiguration
import au.com.melneren.toyotalink.domain.data.mapper.FormattedRouteSummaryDataMapper
import au.com.melneren.toyotalink.domain.data.model.geo.Address
import au.com.melneren.toyotalink.domain.data.model.geo.FormattedRouteSummary
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.RouteOptions
import au.com.melneren.toyotalink.domain.data.model.geo.TravelMode
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.repository.native_.HereRequestBuilder
import au.com.melneren.toyotalink.domain.usecase.observer.FormattedRouteSummaryUseCaseObserver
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import replacement.ReplacementServer

/**
 * The geo use cases through HereGeoRepository, stored in the app's preferences, searching the
 * replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GeoUseCasesTest {
    private val config = RxExecutionConfiguration.test
    private lateinit var repository: HereGeoRepository

    @Before
    fun setUp() {
        RxUseCaseSourceFactory.setInstantiationActions()
        val logging = LoggingController(emptyList())
        val settings = ToyotaLinkPreferences(Kodein {
            bind<Context>() with instance(RuntimeEnvironment.getApplication() as Context)
            bind<LoggingController>() with instance(logging)
        })
        val base = ReplacementServer.start()
        HereRequestBuilder.HERE_REST_V7_BASE_URL = base + "v1/"
        repository = HereGeoRepository(CoroutineLauncher(GlobalScope, Dispatchers.IO), settings, logging, "key", "brand", base)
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

    @Test
    fun placeSearchListsMatchingPlacesNearestFirstAfterMatchingRecents() {
        val flindersStation = GeoCoordinate(-37.8183, 144.9671)
        AddRecentPlaceSearchResultUseCase(config, repository)
            .getSource(AddRecentPlaceSearchResultUseCase.Parameters(place("9", "Flinders (old) kiosk", flindersStation), null)).first()
        val search = PlaceSearchUseCase(config, repository)

        val places = search.getSource(PlaceSearchUseCase.Parameters("Flinders", flindersStation, currentLocation = flindersStation)).first()
            .filterIsInstance<SearchResult.Place>()
        assertEquals(listOf("<b>Flinders</b> (old) kiosk", "Flinders Street Station", "City Fuel Flinders"), places.map { it.title })

        // The user's text is matched as text, not compiled as a pattern.
        val recent = search.getSource(PlaceSearchUseCase.Parameters("(old", flindersStation, currentLocation = null)).first()
        assertEquals("Flinders <b>(old</b>) kiosk", (recent.first() as SearchResult.Place).title)
    }

    @Test
    fun categorySearchKeepsToTheRequestedRadius() {
        val flindersStation = GeoCoordinate(-37.8183, 144.9671)
        val search = CategorySearchUseCase(config, repository)
        fun titles(category: SearchCategory, radius: Long) =
            search.getSource(CategorySearchUseCase.Parameters(flindersStation, category, radius, flindersStation)).first()
                .map { it.title }

        assertEquals(listOf("Collins Street Bistro"), titles(SearchCategory.RESTAURANT, 1000))
        assertEquals(listOf("Collins Street Bistro", "Lygon Pasta House"), titles(SearchCategory.RESTAURANT, 5000))
        assertEquals(listOf("On Street Parking (4 available)", "Exhibition Street Car Park"), titles(SearchCategory.PARKING, 1000))
    }

    @Test
    fun routesAreCalculatedPerOptionAndSummarisedForDisplay() {
        val waypoints = listOf(GeoCoordinate(-37.8183, 144.9671), GeoCoordinate(-37.8153, 144.9680))
        val options = TravelMode.values().map { RouteOptions(it, RouteOptions.RouteType.FASTEST, false) }
        val summaries = mutableListOf<FormattedRouteSummary>()
        CalculateRoutesUseCase(config, repository).execute(CalculateRoutesUseCase.Parameters(waypoints, options),
            object : FormattedRouteSummaryUseCaseObserver(FormattedRouteSummaryDataMapper()) {
                override fun onNextMapped(result: List<FormattedRouteSummary>) { summaries.addAll(result) }
                override fun onComplete() {}
                override fun onError(error: Throwable) = throw error
            })

        assertEquals(options, summaries.map { it.source.routeOptions })
        assertEquals(listOf("350 m", "350 m"), summaries.map { it.length })
    }

    @Test
    fun coordinatesAreReverseGeocodedToTheNearestAddress() {
        val location = ReverseGeoCodeUseCase(config, repository)
            .getSource(ReverseGeoCodeUseCase.Parameters(GeoCoordinate(-37.81831, 144.96712))).first()

        assertEquals("207 Flinders St", location.address.toString(Address.Format.STREET))
    }
}
