package au.com.melneren.toyotalink.presentation.navigation.view.fragment

import android.Manifest
import android.content.DialogInterface
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.repository.UserRepository
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.search.view.fragment.SearchFragmentDirections
import au.com.melneren.toyotalink.presentation.useReplacementServer
import au.com.melneren.toyotalink.presentation.view.activity.MainActivity
import au.com.melneren.toyotalink.presentation.waitFor
import com.here.android.mpa.common.PositioningManager
import com.here.android.mpa.guidance.NavigationManager
import com.here.android.mpa.routing.RouteOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Turn-by-turn navigation of the stored current trip from the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = useReplacementServer()
    }

    private fun location(latitude: Double, longitude: Double) = Location("test").also { it.latitude = latitude; it.longitude = longitude }

    private val stop = Trip.Stop("Station", "Flinders St", GeoCoordinate(-37.8183, 144.9671))
    private val users get() = Application.kodein.direct.instance<UserRepository>()

    /** Opens the main screen with a stored current trip and a known position, and navigates it. */
    private fun navigate(): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        Application.kodein.direct.instance<SimpleDataStore>().put("versionOfTermsAndCondition", "1.0")
        users.setCurrentTrip(Trip.Current(Trip("Harbour", null, listOf(stop), Distance(1.0, Distance.Unit.KILOMETER)))).blockingAwait()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.findViewById<TextView?>(R.id.search_query) }!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        PositioningManager.getInstance().dataSource!!.onLocationUpdated(PositioningManager.LocationMethod.GPS, location(-37.8136, 144.9631))
        openNavigation(main)
        return main
    }

    /** Navigates the current trip and waits for the navigation manager's new route. */
    private fun openNavigation(main: MainActivity) {
        val before = NavigationManager.getInstance().route
        main.navController.navigate(SearchFragmentDirections.actionSearchFragmentToNavigationFragment("DRIVE"))
        waitFor { NavigationManager.getInstance().route?.takeIf { it !== before } }!!
    }

    /** Clicks the exit button and then the dialog's [button], and waits until navigation stops. */
    private fun exit(main: MainActivity, button: Int) {
        main.findViewById<View>(R.id.button_exit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        waitFor { if (NavigationManager.getInstance().route == null) Unit else null }!!
    }

    @Test
    fun navigationStartsOnTheRouteToTheNextStopAndTheBannerShowsTheNextManeuver() {
        val main = navigate()
        assertEquals(stop.coordinate.latitude, NavigationManager.getInstance().route!!.waypoints.last().latitude, 1e-6)

        PositioningManager.getInstance().dataSource!!.onLocationUpdated(PositioningManager.LocationMethod.GPS, location(-37.8150, 144.9645))
        val banner = waitFor { main.findViewById<TextView?>(R.id.title_direction)?.text?.toString()?.takeIf { it.isNotBlank() } }
        assertTrue("banner: $banner", banner != null)
    }

    @Test
    fun routeTypeAndTollwaysChosenInTheOptionsAreStoredAndRouteAgain() {
        val main = navigate()
        fun option(title: String) = waitFor { main.findViewById<RecyclerView>(R.id.recyclerView).children
            .firstOrNull { it.findViewById<TextView>(R.id.title).text == title } }!!.performClick()

        option("Fastest")
        val shortest = waitFor { NavigationManager.getInstance().route?.routeOptions?.takeIf { it.routeType == RouteOptions.Type.SHORTEST } }
        assertTrue(shortest!!.areTollRoadsAllowed())
        option("Avoid tolls")
        assertTrue(waitFor { NavigationManager.getInstance().route?.routeOptions?.takeIf { !it.areTollRoadsAllowed() } } != null)
        val settings = Application.kodein.direct.instance<SimpleDataStore>()
        assertEquals("SHORTEST", settings.getString("ROUTE_TYPE", null))
        assertEquals(true, settings.getBoolean("AVOID_TOLLWAYS", false))
    }

    @Test
    fun exitContinueLaterKeepsTheCurrentTripAndCancelTripClearsIt() {
        val main = navigate()
        exit(main, DialogInterface.BUTTON_POSITIVE)
        assertEquals("Harbour", users.getCurrentTrip().blockingGet().value?.trip?.name)

        openNavigation(main)
        exit(main, DialogInterface.BUTTON_NEGATIVE)
        assertNull(users.getCurrentTrip().blockingGet().value)
    }
}
