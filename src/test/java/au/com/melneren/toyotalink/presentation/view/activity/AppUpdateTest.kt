package au.com.melneren.toyotalink.presentation.view.activity

import android.Manifest
import android.widget.TextView
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.view.fragment.MandatoryUpdateFragment
import au.com.melneren.toyotalink.presentation.waitFor
import org.junit.Assert.assertEquals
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

/**
 * The update job from the main screen, on the replacement server's Firebase Remote Config.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() {
            System.setProperty("FILESTORE_BASE_URL", ReplacementServer.start())
            ReplacementServer.routeFirebase()
        }
    }

    @Test
    fun aMandatoryNewerVersionShowsTheMandatoryUpdateSheet() {
        System.setProperty("remoteConfig.HANDSET_UPDATE_CONFIG", """{"version":"6.8.0","isMandatory":true,"releaseNotes":"Required fixes."}""")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        Application.kodein.direct.instance<SimpleDataStore>().apply { put("versionOfTermsAndCondition", "1.0"); put("TERMS_AND_CONDITIONS_ACCEPTED", true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Remote Config loads some 20 s after launch
        val sheet = waitFor(tries = 600) {
            main.supportFragmentManager.fragments.filterIsInstance<MandatoryUpdateFragment>().firstOrNull()?.view?.findViewById<TextView>(R.id.description)
        }!!
        assertEquals(app.getString(R.string.kill_switch_update_message_mandatory), sheet.text.toString())
    }
}
