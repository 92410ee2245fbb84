/*
 * Builds an automatic trip handover notice as a DisplayError, taking the Context from the Kodein
 * container to read its text.
 */
package au.com.melneren.toyotalink.presentation.data.exception

import android.content.Context
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.view.DialogIcon
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import au.com.melneren.support.kotlin.extension.inlineInstance

/**
 * With an empty title and the EMPTY icon, only the message text carries content.
 */
class TripAutoHandOverMessage(override val kodein: Kodein) : DisplayError(
        message = kodein.inlineInstance<Context>().getString(R.string.trip_auto_handover),
        title = "",
        icon = DialogIcon.EMPTY), KodeinAware {
    override val showErrorPrefix: Boolean = false
}
