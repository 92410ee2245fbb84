/*
 * Holds the text, optional colour and click listener for a Snackbar action and applies them to a
 * given Snackbar.
 */
package au.com.melneren.support.android.view

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

class SnackbarAction (
    private val text: CharSequence,
    private val color: Int? = null,
    private val onClickListener: View.OnClickListener
) {

    /**
     * Resources are resolved here; a null colorResId leaves color null, so apply keeps the
     * Snackbar's default action colour.
     */
    constructor (context: Context, textResId: Int, colorResId: Int? = null, onClickListener: View.OnClickListener)
            : this (context.getString(textResId), colorResId?.let { ContextCompat.getColor(context, it) }, onClickListener)

    fun apply(snackbar: Snackbar) : Snackbar {
        snackbar.setAction(text, onClickListener)
        color?.let { snackbar.setActionTextColor(it) }
        return snackbar
    }
}
