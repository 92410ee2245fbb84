package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.Manifest
import android.location.Location
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.repository.UserRepository
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.trip.view.fragment.TripFragmentDirections
import au.com.melneren.toyotalink.presentation.useReplacementServer
import au.com.melneren.toyotalink.presentation.view.activity.MainActivity
import au.com.melneren.toyotalink.presentation.waitFor
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.common.PositioningManager
import com.here.android.mpa.mapping.AndroidXMapFragment
import com.here.android.mpa.mapping.Map.Animation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The search sheet of the main screen on the replacement server's places.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = useReplacementServer()
    }

    private val users get() = Application.kodein.direct.instance<UserRepository>()
    private var started: ActivityController<MainActivity>? = null

    /** Closes the main screen as the phone does, so the next one gets a map of its own. */
    @After
    fun close() {
        started?.pause()?.stop()?.destroy()
    }

    /** Opens the main screen with [trips] stored and the phone in central Melbourne. */
    private fun open(vararg trips: Trip): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        Application.kodein.direct.instance<SimpleDataStore>().put("versionOfTermsAndCondition", "1.0")
        if (trips.isNotEmpty()) users.setTrips(trips.toList()).blockingAwait()
        started = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = started!!.get()
        waitFor { main.findViewById<EditText?>(R.id.search_query) }!!
        // the map comes up after the sheet; a person types once it shows
        PositioningManager.getInstance().dataSource!!.onLocationUpdated(PositioningManager.LocationMethod.GPS,
            Location("test").also { it.latitude = -37.8136; it.longitude = 144.9631 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return main
    }

    /** The view of the screen the main screen's navigation shows. */
    private fun MainActivity.screen() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!.requireView()

    /** The list row showing [text], once one shows. */
    private fun MainActivity.row(text: String): View? = waitFor {
        val list = screen().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row ->
            ArrayList<View>().also { row.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
    }

    private fun typeAndFind(typed: String, title: String): Boolean {
        val main = open()
        main.findViewById<EditText>(R.id.search_query).setText(typed)
        return main.row(title) != null
    }

    @Test
    fun typedQueryListsTheMatchingPlaces() {
        assertTrue(typeAndFind("espresso", "Laneway Espresso"))
    }

    @Test
    fun typedCategoryNameListsThePlacesOfThatCategory() {
        assertTrue(typeAndFind("Accommodation", "Swanston Hotel"))
    }

    @Test
    fun choosingAResultOpensItsPlaceWithAddressAndTravelTimesAndKeepsItAmongRecents() {
        val main = open()
        main.findViewById<EditText>(R.id.search_query).setText("espresso")
        main.row("Laneway Espresso")!!.performClick()
        val none = main.getString(R.string.place_navigate_null)
        val place = waitFor { main.screen().takeIf { it.findViewById<TextView?>(R.id.button_navigate_drive)?.text?.toString()?.let { it.isNotEmpty() && it != none } == true } }!!
        assertTrue(place.findViewById<TextView>(R.id.description).text.contains("12 Degraves St"))
        assertNotEquals(none, place.findViewById<TextView>(R.id.button_navigate_walk).text.toString())

        main.navController.popBackStack()
        // found again by its name, the recent place shows without its markup
        val again = main.row("Espresso")!!
        assertEquals(emptyList<View>(), ArrayList<View>().also { again.findViewsWithText(it, "<b>", View.FIND_VIEWS_WITH_TEXT) })
        waitFor { main.screen().findViewById<View?>(R.id.button_clear)?.takeIf { it.isShown } }!!.performClick()
        assertNotNull(main.row(main.getString(R.string.search_result_recent_title)))
        assertNotNull(main.row("Laneway Espresso"))
    }

    @Test
    fun emptyQueryListsTheUsersTrips() {
        val main = open(Trip("Beach run", null, emptyList(), Distance.ZERO))
        assertNotNull(main.row(main.getString(R.string.row_header_trips)))
        assertNotNull(main.row("Beach run"))
        assertNotNull(main.row(main.getString(R.string.trip_action_new)))
    }

    @Test
    fun inAddStopModeAChosenResultBecomesAStopOfTheTrip() {
        val trip = Trip("Errands", null, emptyList(), Distance.ZERO)
        val main = open(trip)
        main.navController.navigate(SearchFragmentDirections.actionSearchFragmentToTripFragment(tripId = trip.id))
        waitFor { main.findViewById<EditText?>(R.id.title)?.takeIf { it.text.toString() == trip.name } }!!
        main.navController.navigate(TripFragmentDirections.actionTripFragmentToSearchFragment(trip.id, null, null))
        waitFor { main.screen().findViewById<EditText?>(R.id.search_query) }!!.setText("espresso")
        main.row("Laneway Espresso")!!.performClick()
        assertEquals(listOf("Laneway Espresso"), waitFor { users.getTrips().blockingGet().first { it.id == trip.id }.stops.map { it.name }.takeIf { it.isNotEmpty() } })
    }

    @Test
    @Config(qualifiers = "w800dp-h1200dp")
    fun aCategoryFromTheCarouselOverTheWholeCountryListsItsPlaces() {
        val main = open()
        // the person zooms out to the whole country; this screen then reaches past 180 degrees east
        (main.supportFragmentManager.findFragmentById(R.id.map_fragment) as AndroidXMapFragment).map
            .setCenter(GeoCoordinate(-37.8136, 144.9631), Animation.NONE, 3.0, 0f, 0f)
        val carousel = main.row(main.getString(R.string.search_category_fuel))!! as RecyclerView
        carousel.measure(0, 0); carousel.layout(0, 0, 1080, 300)
        carousel.getChildAt(0).performClick()
        assertNotNull(main.row("City Fuel Flinders"))
    }

    @Test
    fun longPressOnTheMapOpensThePlaceThereWithItsAddress() {
        val main = open()
        val mapFragment = main.supportFragmentManager.findFragmentById(R.id.map_fragment) as AndroidXMapFragment
        val at = mapFragment.map.geoToPixel(GeoCoordinate(-37.8169, 144.9655))
        mapFragment.requireView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        mapFragment.requireView().dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, at.x, at.y, 0))
        val marked = main.getString(R.string.place_title_marked_location)
        val place = waitFor { main.screen().takeIf { it.findViewById<TextView?>(R.id.title)?.text?.toString() == marked } }!!
        assertTrue(place.findViewById<TextView>(R.id.description).text.contains("Degraves St"))
    }
}
