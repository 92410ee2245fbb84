package au.com.melneren.support.android.extension

import android.os.Handler
import android.os.Looper
import io.reactivex.functions.Cancellable

/**
 * Post an action to take place on a [Handler].
 */
fun Handler.postDelayed(delayMillis: Long, action: () -> Unit) = postDelayed(Runnable {
    action()
}, delayMillis)

/**
 * Post a runnable to take place on a [Handler].
 */
fun Handler.postDelayed(delayMillis: Long, runnable: Runnable) = postDelayed(runnable, delayMillis)

/**
 * Post an action to take place on the main thread's [Handler].
 */
fun postDelayed(delayMillis: Long, action: () -> Unit): Cancellable? {
    // Removal matches this exact Runnable instance, so the returned Cancellable is the only way to
    // cancel it.
    val handler = Handler(Looper.getMainLooper())
    val runnable = Runnable {
        action()
    }
    // postDelayed returns false when the main looper is quitting; null then means the action will
    // never run.
    return if (handler.postDelayed(delayMillis, runnable)) {
        Cancellable {
            handler.removeCallbacks(runnable)
        }
    } else {
        null
    }
}

/**
 * Post an action to take place after the default map animation has finished.
 */
fun postAfterMapAnimation(action: () -> Unit): Cancellable? = postDelayed(1550, action)

/**
 * Perform an action on the main thread using a [Handler].
 *
 * If the current thread is the main thread, the action will be performed immediately.
 */
fun postOnMainThread(action: () -> Unit) {
    // Check if we're *on* the main thread first.
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        // Runs synchronously here, so its effects are visible before this call returns.
        action()
    } else {
        Handler(Looper.getMainLooper()).post {
            action()
        }
    }
}
