package au.com.melneren.toyotalink.presentation.analytics.adapter

import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.presentation.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class AnalyticsAdaptersTest {

    @Test
    fun anEventReachesEveryAdapterOfTheAppsController() {
        ShadowFirebaseAnalytics.startFirebase(Application.instance)
        val controller = Application.kodein.direct.instance<AnalyticsController>()

        controller.logEvent(AnalyticsEvent.NEW_TRIP, mapOf("STOP_COUNT" to 2))

        // Firebase gets it at once, with lower-case names.
        val (name, parameters) = ShadowFirebaseAnalytics.events.last()
        assertEquals("new_trip", name)
        assertEquals(2, parameters?.getInt("stop_count"))
        // Mixpanel holds it, title-cased, until the remote config (not reachable here) is ready.
        val adapters = AnalyticsController::class.java.getDeclaredField("adapters")
            .apply { isAccessible = true }.get(controller) as List<*>
        val mixpanel = adapters.filterIsInstance<MixpanelAnalyticsAdapter>().single()
        val held = MixpanelAnalyticsAdapter::class.java.getDeclaredField("cachedEvents")
            .apply { isAccessible = true }.get(mixpanel) as List<*>
        assertEquals("New Trip", held.last()!!.javaClass.getDeclaredMethod("getName").invoke(held.last()))
    }
}
