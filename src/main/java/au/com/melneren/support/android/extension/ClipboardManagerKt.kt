/*
 * Copies plain text to the system clipboard when the View is a Fragment or an Activity, then shows
 * a snackbar. Any other View gets no context, so nothing is copied and no snackbar appears.
 */
package au.com.melneren.support.android.extension

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import au.com.melneren.support.kotlin.view.View

/**
 * Copies data to the clipboard manager.
 */
fun View.copyToClipboard(label: String, data: String) {
    val context = when (this) {
        is Fragment -> this.context
        is Activity -> this
        else -> null
    }
    (context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.apply {
        setPrimaryClip(ClipData.newPlainText(label, data))
        showSnackbar("Copied to clipboard")
    }
}

/**
 * Copies data to the clipboard manager.
 */
fun View.copyToClipboard(@StringRes labelResId: Int, data: String) {
    // The label resource is resolved only for Fragment or Activity receivers; other receivers do
    // nothing.
    if (this is Fragment) {
        val label = getString(labelResId)
        copyToClipboard(label, data)
    }
    if (this is Activity) {
        val label = getString(labelResId)
        copyToClipboard(label, data)
    }
}
