package au.com.melneren.toyotalink.presentation.view.activity

import android.Manifest
import android.view.View
import android.widget.TextView
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.view.fragment.LockScreenFragment
import au.com.melneren.toyotalink.presentation.view.fragment.MandatoryUpdateFragment
import au.com.melneren.toyotalink.presentation.waitFor
import com.dalvavan.microserver.MicroServer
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
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.Socket
import java.net.URL

/**
 * The main screen while the head unit (a client on the microserver's link port) is connected.
 */
@RunWith(RobolectricTestRunner::class)
class HeadUnitConnectionTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun fileStore() {
            System.setProperty("FILESTORE_BASE_URL", ReplacementServer.start())
        }
    }

    private fun call(path: String) = (URL("http://127.0.0.1:${MicroServer.getInstance().wiFiHttpPort}$path").openConnection() as HttpURLConnection).responseCode

    @Test
    fun connectedHeadUnitLocksTheScreenWhichAsksForTheCalendarAnIncompatibleOneGetsTheUpdateSheetUntilItDisconnects() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        Application.kodein.direct.instance<SimpleDataStore>().apply { put("versionOfTermsAndCondition", "1.0"); put("TERMS_AND_CONDITIONS_ACCEPTED", true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragments = { main.supportFragmentManager.fragments }
        val server = waitFor { MicroServer.getInstance().takeIf { it.linkPort != 0 } }!!

        val headUnit = Socket(InetAddress.getLoopbackAddress(), server.linkPort)
        val lockScreen = waitFor { fragments().filterIsInstance<LockScreenFragment>().firstOrNull()?.view }!!
        // a calendar request without the permission offers it on the lock screen
        assertEquals(403, call("/getCalendar?requestid=1"))
        val unlockCalendar = lockScreen.findViewById<View>(R.id.button_enable_permission)
        val request = waitFor { unlockCalendar.performClick(); shadowOf(main).lastRequestedPermission }!!
        assertTrue(Manifest.permission.READ_CALENDAR in request.requestedPermissions)

        assertEquals(409, call("/versionInfo?huversion=4.0.1&cyinfo=18"))
        val sheet = waitFor { fragments().filterIsInstance<MandatoryUpdateFragment>().firstOrNull()?.view }!!
        assertEquals(app.getString(R.string.kill_switch_incompatible_headunit_message), sheet.findViewById<TextView>(R.id.description).text.toString())
        waitFor { fragments().none { it is LockScreenFragment }.takeIf { it } }!!
        // its button opens the app's store page
        sheet.findViewById<View>(R.id.button).performClick()
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { "${it.data}" }.toList()
        assertTrue(started.toString(), "market://details?id=${app.packageName}" in started)
        headUnit.close()
        waitFor { fragments().none { it is MandatoryUpdateFragment }.takeIf { it } }!!
    }
}
