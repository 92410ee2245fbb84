/*
 * DisplayError for a trip name that duplicates another, with the shared invalid-name title, the
 * duplicate message, the ERROR icon by default and an OK action.
 */
package au.com.melneren.toyotalink.presentation.data.exception

import android.content.Context
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.view.DialogIcon

class DuplicateTripNameError(context: Context, icon: DialogIcon = DialogIcon.ERROR) : DisplayError(
    context.getString(R.string.error_invalid_trip_name_title),
    context.getString(R.string.error_invalid_trip_name_duplicate_message), icon,
    context.getString(R.string.button_ok)
)
