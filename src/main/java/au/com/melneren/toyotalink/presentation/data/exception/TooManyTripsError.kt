/*
 * Wraps a too-many-trips condition as a DisplayError, with its texts resolved from string
 * resources through the given Context.
 */
package au.com.melneren.toyotalink.presentation.data.exception

import android.content.Context
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.view.DialogIcon

/**
 * The action label is the shared OK string, and no callback is kept.
 */
class TooManyTripsError(
        context: Context,
        icon: DialogIcon = DialogIcon.ERROR) : DisplayError(
        context.getString(R.string.error_too_many_trips_title),
        context.getString(R.string.error_too_many_trips_message),
        icon,
        context.getString(R.string.button_ok))
