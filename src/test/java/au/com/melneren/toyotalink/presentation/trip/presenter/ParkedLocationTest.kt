package au.com.melneren.toyotalink.presentation.trip.presenter

import android.Manifest
import android.app.NotificationManager
import android.location.Location
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.usecase.user.GetTripsUseCase
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.data.model.navigation.NavLink
import au.com.melneren.toyotalink.presentation.useReplacementServer
import au.com.melneren.toyotalink.presentation.view.activity.MainActivity
import au.com.melneren.toyotalink.presentation.view.fragment.LockScreenFragment
import au.com.melneren.toyotalink.presentation.waitFor
import com.dalvavan.microserver.MicroServer
import com.here.android.mpa.common.MapEngine
import com.here.android.mpa.common.PositioningManager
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
import java.net.InetAddress
import java.net.Socket

/**
 * The parked car: the head unit (a client on the microserver's link port) disconnecting leaves a
 * parked trip and the parking reminder suggestion; connecting again removes the trip.
 */
@RunWith(RobolectricTestRunner::class)
class ParkedLocationTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = useReplacementServer()
    }

    private val trips get() = Application.kodein.direct.instance<GetTripsUseCase>().getSource(null).blockingGet()

    private fun connectHeadUnit() = Socket(InetAddress.getLoopbackAddress(), MicroServer.getInstance().linkPort)

    @Test
    fun disconnectAfterConnectAddsTheParkedTripAndTheReminderSuggestionAndConnectRemovesIt() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        Application.kodein.direct.instance<SimpleDataStore>().put("versionOfTermsAndCondition", "1.0")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { MapEngine.isInitialized().takeIf { it && MicroServer.getInstance().linkPort != 0 } }!!
        PositioningManager.getInstance().dataSource!!.onLocationUpdated(PositioningManager.LocationMethod.GPS,
            Location("test").also { it.latitude = -37.8136; it.longitude = 144.9631 })

        val headUnit = connectHeadUnit()
        // the lock screen covers the app while the head unit is connected
        waitFor { main.supportFragmentManager.fragments.filterIsInstance<LockScreenFragment>().firstOrNull() }!!
        headUnit.close()
        val parked = waitFor { trips.firstOrNull { it.isParkedLocationTrip } }!!
        assertEquals(-37.8136, parked.stops.single().coordinate.latitude, 1e-6)
        assertTrue(parked.stops.single().address.isNotBlank())
        val suggestion = waitFor {
            shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull()
        }!!
        assertEquals(app.getString(R.string.notification_set_parking_reminder_title), shadowOf(suggestion).contentTitle)
        assertTrue(suggestion.actions.isNotEmpty())
        val link = NavLink.from(shadowOf(suggestion.contentIntent).savedIntent)!!
        assertEquals(parked.id, link.arguments!!.getString("tripId"))

        connectHeadUnit().use {
            waitFor { trips.takeIf { all -> all.none(Trip::isParkedLocationTrip) } }!!
        }
    }
}
