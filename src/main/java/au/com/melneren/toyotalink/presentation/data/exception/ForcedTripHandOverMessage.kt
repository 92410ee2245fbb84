/*
 * Notice that a trip hand-over to the car was forced, shown with an empty title string, the EMPTY
 * icon, no action and no error prefix.
 */
package au.com.melneren.toyotalink.presentation.data.exception

import android.content.Context
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.view.DialogIcon
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Context is fetched through kodein.direct because superclass arguments are evaluated before any
 * delegated property could be used.
 */
class ForcedTripHandOverMessage(override val kodein: Kodein) : DisplayError("", kodein.direct.instance<Context>().getString(R.string.send_to_car_message_connected_forced), DialogIcon.EMPTY),
    KodeinAware {
    override val showErrorPrefix: Boolean = false
}
