package au.com.melneren.support.android.receiver

import android.os.Looper
import au.com.melneren.support.kotlin.logging.LoggingController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterprocessMessageReceiverTest {

    private val application = RuntimeEnvironment.getApplication()
    private val receiver = InterprocessMessageReceiver(application, LoggingController(emptyList()))

    private fun registered() = shadowOf(application).registeredReceivers.count { it.broadcastReceiver === receiver }

    @Test
    fun messagesReachSubscribersWhileTheLastOneIsSubscribed() {
        val received = mutableListOf<String>()
        val first = receiver.observable.subscribe { received.add("first $it") }
        val second = receiver.observable.subscribe { received.add("second $it") }
        assertEquals(1, registered())

        receiver.send("TRIP_UPDATED")
        shadowOf(Looper.getMainLooper()).idle()
        first.dispose()
        assertEquals(1, registered())

        second.dispose()
        assertEquals(0, registered())
        assertEquals(listOf("first TRIP_UPDATED", "second TRIP_UPDATED"), received)
    }
}
