/*
 * Shows errors as snackbars and adds small View helpers for resources and scaling. Both
 * showSnackbar variants convert a Throwable through ViewDependencies.displayErrorFactory and then
 * choose a duration. They add an action button only when the display error names an action and the
 * caller supplies a handler. The fragment variant takes its category from screenCategory and may
 * prefix the message, while the View variant takes the category as an argument and shows the
 * message unchanged. Application.kodein must be able to resolve ViewDependencies before either
 * variant is called.
 */
package au.com.melneren.toyotalink.presentation.extension

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewPropertyAnimator

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat

import au.com.melneren.support.android.extension.showSnackbar
import au.com.melneren.support.android.view.SnackbarAction
import au.com.melneren.support.kotlin.extension.tryLazy
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.view.fragment.ToyotaLinkFragment

import com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE
import com.google.android.material.snackbar.Snackbar.LENGTH_LONG

@MainThread
fun ToyotaLinkFragment.showSnackbar(
    error: Throwable,
    length: Int? = null,
    errorActionHandler: ((errorKey: String) -> Unit)? = null
) {
    val displayError = ViewDependencies
        .displayErrorFactory
        .toDisplayError(
            category = screenCategory,
            error = error
        )

    // An explicit length always wins; otherwise a handler makes the snackbar indefinite. For
    // example, a null length with a handler gives LENGTH_INDEFINITE, and a null length with no
    // handler gives LENGTH_LONG.
    val defaultLength = length ?: if (errorActionHandler != null) LENGTH_INDEFINITE else LENGTH_LONG

    // When showErrorPrefix is set, the message is formatted into error_snackbar_message_prefix
    // using the injected application context's resources.
    val text = if (!displayError.showErrorPrefix) {
        displayError.localizedMessage
    } else {
        ViewDependencies
            .context
            .resources
            .getString(R.string.error_snackbar_message_prefix, displayError.localizedMessage)
    }

    if (displayError.action != null && errorActionHandler != null) {
        val snackbarAction = SnackbarAction(displayError.action!!) {
            // The action string itself is passed back to the handler as its error key.
            tryLazy { errorActionHandler(displayError.action!!) }
        }

        showSnackbar(
            text = text,
            length = defaultLength,
            action = snackbarAction
        )

    } else {
        showSnackbar(
            text = text,
            length = defaultLength
        )
    }
}

/**
 * Follows the same flow as the fragment variant, except that the caller supplies the category and
 * the message is never prefixed.
 */
@MainThread
fun au.com.melneren.support.kotlin.view.View.showSnackbar(
    category: String,
    error: Throwable,
    length: Int? = null,
    errorActionHandler: ((errorKey: String) -> Unit)? = null
) {
    val displayError = ViewDependencies
        .displayErrorFactory
        .toDisplayError(
            category = category,
            error = error
        )

    val defaultLength = length ?: if (errorActionHandler != null) LENGTH_INDEFINITE else LENGTH_LONG

    if (displayError.action != null && errorActionHandler != null) {
        val snackbarAction = SnackbarAction(displayError.action!!) {
            tryLazy { errorActionHandler(displayError.action!!) }
        }

        showSnackbar(
            text = displayError.localizedMessage,
            length = defaultLength,
            action = snackbarAction
        )
    } else {
        showSnackbar(
            text = displayError.localizedMessage,
            length = defaultLength
        )
    }
}

/**
 * Resolves the drawable against this view's context; the result is nullable.
 */
fun View.drawable(@DrawableRes resource: Int): Drawable? =
    ContextCompat.getDrawable(context, resource)

fun View.color(@ColorRes resource: Int): Int =
    ContextCompat.getColor(context, resource)

/**
 * Sets both axes to the same target scale and returns the animator, so callers can chain duration
 * or other settings before it starts on the next frame.
 */
fun View.animateScale(scale: Float): ViewPropertyAnimator =
    animate().scaleY(scale).scaleX(scale)
