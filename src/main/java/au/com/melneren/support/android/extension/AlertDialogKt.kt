/*
 * Lets a dialog builder take a drawable resource and a color resource, tinting the icon before
 * setting it.
 */
package au.com.melneren.support.android.extension

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog

fun AlertDialog.Builder.setIcon(@DrawableRes id: Int, @ColorRes tint: Int): AlertDialog.Builder =
    setIcon(
        context.getDrawableTinted(id, context.getColorCompat(tint))
    )
