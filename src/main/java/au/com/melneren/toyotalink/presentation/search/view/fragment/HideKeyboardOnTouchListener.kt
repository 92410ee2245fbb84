/*
 * Hides the keyboard on any touch of the view, returning false so the touch is not consumed.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.view.MotionEvent
import android.view.View
import au.com.melneren.support.android.extension.hideKeyboard

internal object HideKeyboardOnTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        view.hideKeyboard()
        return false
    }
}
