package au.com.melneren.support.kotlin.analytics

import au.com.melneren.support.kotlin.analytics.adapter.AnalyticsAdapter
import au.com.melneren.support.kotlin.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsControllerTest {

    private class RecordingAdapter : AnalyticsAdapter {
        val calls = mutableListOf<String>()
        override fun setCurrentScreen(name: String?) { calls.add("screen $name") }
        override fun logEvent(name: String, parameters: Map<String, Any>) { calls.add("$name $parameters") }
        override fun logEvent(name: String, timestamp: DateTime, parameters: Map<String, Any>) {
            calls.add("$name@${timestamp.milliseconds} $parameters")
        }
        override fun flush() { calls.add("flush") }
    }

    private val first = RecordingAdapter()
    private val second = RecordingAdapter()
    private val controller = AnalyticsController(listOf(first, second))

    @Test
    fun eventsFanOutToEveryAdapterWithGlobalAndScreenParameters() {
        controller.currentScreen = "Search"
        controller.currentScreen = "Search"
        controller.addGlobalParameter("brand", "A")
        controller.logEvent("tap")
        controller.logEvent("sent", DateTime(1000L), mapOf("brand" to "B"))
        controller.removeGlobalParameter("brand")
        controller.logEvent("opened", parameters = null)
        controller.flush()

        val expected = listOf(
            "screen Search",
            "tap {brand=A, CATEGORY=Search}",
            "sent@1000 {brand=B}",
            "opened {}",
            "flush"
        )
        assertEquals(expected, first.calls)
        assertEquals(expected, second.calls)
    }

    @Test
    fun screenSingularEventsAreLoggedOncePerScreen() {
        controller.currentScreen = "Trip"
        repeat(2) { controller.logEvent("shown", parameters = null, isScreenSingularEvent = true) }
        controller.currentScreen = "Map"
        controller.logEvent("shown", parameters = null, isScreenSingularEvent = true)

        assertEquals(listOf("screen Trip", "shown {}", "screen Map", "shown {}"), first.calls)
    }
}
