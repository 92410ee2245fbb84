package au.com.melneren.toyotalink.presentation.navigation.view.fragment

import android.Manifest
import android.location.Location
import android.os.Looper
import android.widget.TextView
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.repository.UserRepository
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.search.view.fragment.SearchFragmentDirections
import au.com.melneren.toyotalink.presentation.view.activity.MainActivity
import com.here.android.mpa.common.PositioningManager
import com.here.android.mpa.guidance.NavigationManager
import org.junit.Assert.assertEquals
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
import replacement.ReplacementServer
import java.time.Duration

/**
 * Turn-by-turn navigation of the stored current trip from the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() {
            val base = ReplacementServer.start()
            System.setProperty("FILESTORE_BASE_URL", base)
            System.setProperty("HERE_REST_BASE_URL", base + "v1/")
        }
    }

    private fun <T> waitFor(value: () -> T?): T? {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            value()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun location(latitude: Double, longitude: Double) = Location("test").also { it.latitude = latitude; it.longitude = longitude }

    @Test
    fun navigationStartsOnTheRouteToTheNextStopAndTheBannerShowsTheNextManeuver() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        val kodein = Application.kodein.direct
        kodein.instance<SimpleDataStore>().put("versionOfTermsAndCondition", "1.0")
        val stop = Trip.Stop("Station", "Flinders St", GeoCoordinate(-37.8183, 144.9671))
        kodein.instance<UserRepository>().setCurrentTrip(Trip.Current(Trip("Harbour", null, listOf(stop), Distance(1.0, Distance.Unit.KILOMETER)))).blockingAwait()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.findViewById<TextView?>(R.id.search_query) }!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val positioning = PositioningManager.getInstance()
        positioning.dataSource!!.onLocationUpdated(PositioningManager.LocationMethod.GPS, location(-37.8136, 144.9631))

        main.navController.navigate(SearchFragmentDirections.actionSearchFragmentToNavigationFragment("DRIVE"))
        val route = waitFor { NavigationManager.getInstance().route }
        assertEquals(stop.coordinate.latitude, route!!.waypoints.last().latitude, 1e-6)

        positioning.dataSource!!.onLocationUpdated(PositioningManager.LocationMethod.GPS, location(-37.8150, 144.9645))
        val banner = waitFor { main.findViewById<TextView?>(R.id.title_direction)?.text?.toString()?.takeIf { it.isNotBlank() } }
        assertTrue("banner: $banner", banner != null)
    }
}
