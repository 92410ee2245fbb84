package au.com.melneren.toyotalink.presentation

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import replacement.ReplacementServer
import java.time.Duration

/**
 * Runs the main looper half a second of its time at a time, while the app's background threads
 * work, until [value] gives a result; null after [tries] steps.
 */
fun <T> waitFor(tries: Int = 60, value: () -> T?): T? {
    repeat(tries) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        value()?.let { return it }
        Thread.sleep(100)
    }
    return null
}

/** Points the app's file-store and HERE search settings at the replacement server. */
fun useReplacementServer() {
    val base = ReplacementServer.start()
    System.setProperty("FILESTORE_BASE_URL", base)
    System.setProperty("HERE_REST_BASE_URL", base + "v1/")
}
