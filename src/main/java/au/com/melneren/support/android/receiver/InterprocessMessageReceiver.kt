/*
 * Sends message ids as broadcasts restricted to the app's own package and republishes each
 * received id to Rx subscribers. send puts the id in an Intent extra. onReceive reads that extra,
 * uses MESSAGE_ID_UNKNOWN when it is absent, and emits the id on a PublishSubject. Subscribing to
 * observable registers the receiver through start. Disposing the last observer unregisters it
 * through stop, and isRegistered makes repeated start or stop calls do nothing.
 */
package au.com.melneren.support.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import au.com.melneren.support.kotlin.extension.tryLazyLogged
import au.com.melneren.support.kotlin.logging.LoggingController
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class InterprocessMessageReceiver constructor (
    private val context: Context,
    private val loggingController: LoggingController
) : BroadcastReceiver() {

    companion object {
        const val ACTION_INTERPROCESS_MESSAGE = "ACTION_INTERPROCESS_MESSAGE"
        const val EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID"
        const val MESSAGE_ID_UNKNOWN = "UNKNOWN"
    }

    private var isRegistered = false
    /**
     * A PublishSubject has no replay, so subscribers only see ids received after they subscribe.
     */
    private val subject = PublishSubject.create<String>()
    // Registers the receiver on subscription and unregisters it once the last observer is gone
    val observable: Observable<String> = subject
        .doOnSubscribe {
            start()
        }
        // doFinally runs after the upstream is disposed, so the subject no longer counts the
        // observer that went away.
        .doFinally {
            if (!subject.hasObservers()) {
                stop()
            }
        }

    override fun onReceive(context: Context, intent: Intent) {
        tryLazyLogged(this, loggingController) {
            val messageId = intent.getStringExtra(EXTRA_MESSAGE_ID) ?: MESSAGE_ID_UNKNOWN
            loggingController.i(this, "onReceive(messageId: $messageId)")
            subject.onNext(messageId)
        }
    }

    fun start() {
        if (!isRegistered) {
            // RECEIVER_NOT_EXPORTED means the system does not deliver broadcasts from other apps
            // to this receiver.
            ContextCompat.registerReceiver(
                context,
                this,
                IntentFilter(ACTION_INTERPROCESS_MESSAGE),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            isRegistered = true
        }
    }

    fun stop() {
        if (isRegistered) {
            context.unregisterReceiver(this)
            isRegistered = false
        }
    }

    fun send(messageId: String) {

        loggingController.i(this, "send(messageId: $messageId)")

        val intent = Intent(ACTION_INTERPROCESS_MESSAGE)
        intent.putExtra(EXTRA_MESSAGE_ID, messageId)
        // Setting the package restricts delivery to receivers inside this app.
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

}
