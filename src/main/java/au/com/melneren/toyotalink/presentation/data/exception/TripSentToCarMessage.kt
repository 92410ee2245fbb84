/*
 * Builds the send-to-car notice as a DisplayError without the error prefix, taking the Context
 * from Kodein to read its message.
 */
package au.com.melneren.toyotalink.presentation.data.exception

import android.content.Context
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.view.DialogIcon
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import au.com.melneren.support.kotlin.extension.inlineInstance

class TripSentToCarMessage(override val kodein: Kodein, isConnectedToCar: Boolean) : DisplayError(
        message = kodein.inlineInstance<Context>().getString(if (isConnectedToCar) {
            R.string.send_to_car_message_connected
        } else {
            R.string.send_to_car_message_disconnected
        }),
        title = "",
        icon = DialogIcon.EMPTY), KodeinAware {
    override val showErrorPrefix: Boolean = false
}
