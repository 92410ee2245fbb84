/*
 * Turns a HeadunitNavigationUnsupportedException into a DisplayError with the not-supported title
 * and the ERROR icon. Both the message and the error prefix depend on whether the source is the
 * "maybe unsupported" subtype.
 */
package au.com.melneren.toyotalink.presentation.data.exception

import android.content.Context
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.exception.HeadunitNavigationMaybeUnsupportedException
import au.com.melneren.toyotalink.domain.data.model.exception.HeadunitNavigationUnsupportedException
import au.com.melneren.toyotalink.presentation.view.DialogIcon
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The trailing null fills the action, because only the title, message, icon and action constructor
 * accepts it. So no action is shown and the source is not kept as cause.
 */
class HeadunitNavigationUnsupportedDisplayError(override val kodein: Kodein, source: HeadunitNavigationUnsupportedException) : DisplayError(
    kodein.direct.instance<Context>().getString(R.string.error_vehicle_navigation_not_supported_title),
    when (source) {
        is HeadunitNavigationMaybeUnsupportedException -> kodein.direct.instance<Context>().getString(R.string.error_vehicle_navigation_maybe_not_supported_message)
        else -> kodein.direct.instance<Context>().getString(R.string.error_vehicle_navigation_not_supported_message)
    }, DialogIcon.ERROR, null
), KodeinAware {
    // For example, a HeadunitNavigationMaybeUnsupportedException gets the "maybe" message and no
    // prefix, while any other source gets the definite message with the prefix.
    override val showErrorPrefix: Boolean = source !is HeadunitNavigationMaybeUnsupportedException
}
