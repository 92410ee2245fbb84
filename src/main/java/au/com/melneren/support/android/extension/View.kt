package au.com.melneren.support.android.extension

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import au.com.melneren.support.kotlin.extension.tryLazy

/**
 * Dismisses the soft keyboard if currently shown.
 */
fun View.hideKeyboard() {
    // A null context or a service that is not an InputMethodManager makes this a no-op.
    tryLazy {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(windowToken, 0)
    }
}

/**
 * Shows the soft keyboard if not currently shown.
 */
fun View.showKeyboard() {
    // Flags 0 request an explicit show rather than an implicit one.
    tryLazy {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(this, 0)
    }
}
