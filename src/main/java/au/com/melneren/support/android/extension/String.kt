/*
 * Parses this string's HTML into Spanned text, using compact mode on API 24 and later and the
 * legacy parser before that.
 */
package au.com.melneren.support.android.extension

import android.os.Build
import android.text.Html
import android.text.Spanned

fun String.fromHtml(): Spanned {
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(this)
    }
}
