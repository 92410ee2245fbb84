package au.com.melneren.toyotalink.presentation.view.activity

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.onboarding.view.activity.OnboardingActivity
import au.com.melneren.toyotalink.presentation.view.fragment.TermsAndConditionsFragment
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
import java.time.Duration

/**
 * The first screens from the launcher: onboarding on the first run, then the main screen with its
 * terms and map; terms and conditions come from the replacement file store.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun fileStore() {
            System.setProperty("FILESTORE_BASE_URL", ReplacementServer.start())
        }
    }

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun <T> waitFor(value: () -> T?): T? {
        repeat(50) {
            idle()
            value()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun firstRunGoesThroughOnboardingToMainWhereTermsAreAcceptedAndTheMapModeCycles() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val toOnboarding = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, toOnboarding.component!!.className)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, toOnboarding).setup().get()
        onboarding.findViewById<ViewPager2>(R.id.viewpager).currentItem = 3
        onboarding.findViewById<View>(R.id.button).performClick()
        idle(2)
        val toMain = shadowOf(onboarding).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        val terms = waitFor { main.supportFragmentManager.fragments.filterIsInstance<TermsAndConditionsFragment>().firstOrNull() }!!
        terms.dismiss()
        idle()
        val settings = Application.kodein.direct.instance<SimpleDataStore>()
        assertEquals("1.0", settings.getString("versionOfTermsAndCondition", ""))
        assertEquals(true, settings.getBoolean("TERMS_AND_CONDITIONS_ACCEPTED", false))

        // Each press stores the next of the three map modes (navigation is skipped)
        val modes = listOf("NORMAL", "HYBRID", "TRAFFIC")
        val cycleButton = waitFor { main.findViewById<View>(R.id.button_cycle_map_mode).takeIf { it.visibility == View.VISIBLE } }!!
        cycleButton.performClick()
        val first = settings.getString("MAP_MODE", "")
        cycleButton.performClick()
        assertEquals(modes[(modes.indexOf(first) + 1) % 3], settings.getString("MAP_MODE", ""))
        cycleButton.performClick()
        assertEquals(modes[(modes.indexOf(first) + 2) % 3], settings.getString("MAP_MODE", ""))

        val secondSplash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(secondSplash).nextStartedActivity.component!!.className)
    }
}
