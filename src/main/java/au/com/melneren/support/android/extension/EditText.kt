package au.com.melneren.support.android.extension

import android.widget.EditText

/**
 * Moves the cursor of the [EditText] to the end (i.e. after the last character)
 */
fun EditText.moveCursorToEnd() {
    // An empty field gives index 0, which is still a valid cursor position.
    setSelection(text.length)
}
