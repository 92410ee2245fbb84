/*
 * Adds a showDebugVersion extension function to TextView that takes no arguments.
 */
package au.com.melneren.toyotalink.presentation.extension

import android.widget.TextView

fun TextView.showDebugVersion() {
}
