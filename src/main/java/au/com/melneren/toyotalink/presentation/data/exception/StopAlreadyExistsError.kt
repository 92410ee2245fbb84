/*
 * Wraps a stop-already-exists condition as a DisplayError whose texts come from string resources
 * read through the Context at construction.
 */
package au.com.melneren.toyotalink.presentation.data.exception

import android.content.Context
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.view.DialogIcon

/**
 * The retry lambda is only stored here as a property; DisplayError receives only the strings and
 * icon.
 */
class StopAlreadyExistsError(
        context: Context,
        icon: DialogIcon = DialogIcon.ERROR,
        val onRetryAction: () -> Unit) : DisplayError(
        context.getString(R.string.error_stop_already_exists_title),
        context.getString(R.string.error_stop_already_exists_message),
        icon,
        context.getString(R.string.error_stop_already_exists_action))
