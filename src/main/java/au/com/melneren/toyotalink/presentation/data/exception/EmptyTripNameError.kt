/*
 * DisplayError for an invalid trip name, with the shared invalid-name title and its general
 * message, the ERROR icon by default and an OK action.
 */
package au.com.melneren.toyotalink.presentation.data.exception

import android.content.Context
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.view.DialogIcon

class EmptyTripNameError(context: Context, icon: DialogIcon = DialogIcon.ERROR) : DisplayError(
    context.getString(R.string.error_invalid_trip_name_title),
    context.getString(R.string.error_invalid_trip_name_message), icon,
    context.getString(R.string.button_ok)
)
