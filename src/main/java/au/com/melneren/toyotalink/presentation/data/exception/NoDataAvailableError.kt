/*
 * DisplayError for missing data, with the no-data title and message and, by default, the EMPTY
 * icon and no action.
 */
package au.com.melneren.toyotalink.presentation.data.exception

import android.content.Context
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.view.DialogIcon

class NoDataAvailableError(context: Context, icon: DialogIcon = DialogIcon.EMPTY, allowRetry: Boolean = false) : DisplayError(
    context.getString(R.string.error_no_data_title), context.getString(R.string.error_no_data_message), icon, when {
        /**
         * With allowRetry true the retry label becomes the action and enables it; otherwise null
         * leaves the action off.
         */
        allowRetry -> context.getString(R.string.button_retry)
        else -> null
    }
)
