/*
 * Shows Material snackbars from objects implementing the custom View interface, but only when they
 * are also a Fragment or Activity. The Throwable and resource overloads turn their input into text
 * and route it through the String overload. That overload finds a host view, builds the snackbar,
 * applies the optional action and shows it.
 */
package au.com.melneren.support.android.extension

import android.app.Activity
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import au.com.melneren.support.android.view.SnackbarAction
import au.com.melneren.support.kotlin.view.View
import com.google.android.material.snackbar.Snackbar

fun View.showSnackbar(error: Throwable, length: Int = Snackbar.LENGTH_LONG, snackbarAction: SnackbarAction? = null) {
    // An error whose message is null shows nothing.
    error.message?.let { showSnackbar(it, length, snackbarAction) }
}

fun View.showSnackbar(text: String, length: Int = Snackbar.LENGTH_LONG, action: SnackbarAction? = null) {
    // A Fragment anchors on its activity's content frame, and an Activity on that frame's first
    // child. Any other implementer, or a missing view, gets null, so no snackbar appears.
    val view: android.view.View? = when (this) {
        is Fragment -> activity?.findViewById<android.view.View>(android.R.id.content)
        is Activity -> findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        else -> null
    }
    view?.let {
        val snackbar = Snackbar.make(it, text, length)
        action?.apply(snackbar)
        // Tapping anywhere on the snackbar dismisses it.
        snackbar.view.setOnClickListener {
            snackbar.dismiss()
        }
        snackbar.show()
    }
}

fun View.showSnackbar(@StringRes resId: Int, length: Int = Snackbar.LENGTH_LONG, snackbarAction: SnackbarAction? = null) {
    if (this is Fragment) {
        showSnackbar(getString(resId), length, snackbarAction)
    }
    if (this is Activity) {
        showSnackbar(getString(resId), length, snackbarAction)
    }
}
