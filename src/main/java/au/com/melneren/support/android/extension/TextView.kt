package au.com.melneren.support.android.extension

import android.widget.TextView

/**
 * Set the text from a string format resource ID.
 */
fun TextView.setText(resId: Int, vararg formatArgs: Any) = setText(context.getString(resId, *formatArgs))
