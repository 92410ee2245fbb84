/*
 * Turns any Throwable into a DisplayError that an error dialog can show. An error that is already
 * a DisplayError is passed through unchanged. Known route, network, head unit and send-to-car
 * exceptions become localized title, message and icon errors. Anything else becomes a generic
 * error with a retry action. Strings come from the injected Context, and the no-data errors are
 * injected by tag.
 */
package au.com.melneren.toyotalink.presentation.data.exception

import android.content.Context
import au.com.melneren.support.kotlin.data.exception.NoDataException
import au.com.melneren.support.kotlin.data.exception.NoNetworkException
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.exception.HeadunitNavigationUnsupportedException
import au.com.melneren.toyotalink.domain.data.model.exception.InvalidRouteException
import au.com.melneren.toyotalink.domain.usecase.user.ErrorSendTripToCar
import au.com.melneren.toyotalink.domain.usecase.user.ErrorTripSentToCarConnected
import au.com.melneren.toyotalink.domain.usecase.user.ErrorTripSentToCarForced
import au.com.melneren.toyotalink.presentation.data.injection.Modules
import au.com.melneren.toyotalink.presentation.view.DialogIcon
import java.net.UnknownHostException
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class DisplayErrorFactory(override val kodein: Kodein) : KodeinAware {

    /**
     * Kodein delegates resolve lazily, so the Context and both tagged errors are looked up on
     * first use, not when the factory is built.
     */
    private val context: Context by instance()
    private val noDataAvailableError: DisplayError by instance(tag = Modules.Tag.ERROR_NO_DATA_AVAILABLE)
    private val noDataAvailableRetryError: DisplayError by instance(tag = Modules.Tag.ERROR_NO_DATA_AVAILABLE_RETRY)

    /**
     * DisplayError is matched first so prebuilt errors are not wrapped again. UnknownHostException
     * and NoNetworkException both map to the no-network error; for example, an unknown host gives
     * the no-network title and message with the DISCONNECTED icon and keeps the exception as
     * cause.
     */
    fun toDisplayError(category: String?, error: Throwable) = when (error) {
        is DisplayError -> error
        is InvalidRouteException -> DisplayError(context.getString(R.string.error_invalid_route_title), context.getString(R.string.error_invalid_route_message), DialogIcon.ERROR, error)
        is UnknownHostException -> getNoInternetConnectionAvailableError(error)
        is NoDataException -> getNoDataAvailableError(category, false)
        is NoNetworkException -> getNoInternetConnectionAvailableError(error)
        is HeadunitNavigationUnsupportedException -> HeadunitNavigationUnsupportedDisplayError(kodein, error)
        is ErrorSendTripToCar -> {
            // ErrorTripSentToCarForced is tested before ErrorTripSentToCarConnected. Any other
            // ErrorSendTripToCar falls through to TripSentToCarMessage with false.
            when (error) {
                is ErrorTripSentToCarForced -> ForcedTripHandOverMessage(kodein)
                is ErrorTripSentToCarConnected -> TripSentToCarMessage(kodein, true)
                else -> TripSentToCarMessage(kodein, false)
            }
        }
        else -> getDefaultError(null, error)
    }

    private fun getNoInternetConnectionAvailableError(error: Throwable) =
        DisplayError(context.getString(R.string.error_no_network_title), context.getString(R.string.error_no_network_message), DialogIcon.DISCONNECTED, error)

    /**
     * category is ignored and retry only picks between the two tagged instances. The factory
     * always passes false, so a NoDataException maps to the ERROR_NO_DATA_AVAILABLE instance.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun getNoDataAvailableError(category: String?, retry: Boolean) = if (retry) noDataAvailableRetryError else noDataAvailableError

    /**
     * The generic error keeps the cause and sets the retry label as its action, which enables the
     * action on the visual component.
     */
    private fun getDefaultError(action: String?, cause: Throwable) =
        DisplayError(
            context.getString(R.string.error_generic_title), context.getString(R.string.error_generic_message), DialogIcon.ERROR,
            cause,
            context.getString(R.string.button_retry)
        )
}
