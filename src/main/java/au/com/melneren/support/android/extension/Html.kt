/*
 * Turns string and plural resources into styled Spanned text by parsing their HTML markup. Each
 * function looks up the text on the Context, optionally picking a plural form by count or filling
 * in format arguments, then passes it to Html.fromHtml. On API 24 and later the compact mode flag
 * is used; older versions fall back to the single-argument overload.
 */
package au.com.melneren.support.android.extension

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

fun Context.getHtmlString(@StringRes resId: Int): Spanned {
    // The suppression covers the deprecated single-argument fromHtml, which only runs below API
    // 24.
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(getString(resId), Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(getString(resId))
    }
}

/**
 * count only selects the plural form here; no format arguments are applied to the chosen string.
 */
fun Context.getPluralHtmlString(@PluralsRes resId: Int, count: Int): Spanned {
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(resources.getQuantityString(resId, count), Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(resources.getQuantityString(resId, count))
    }
}

/**
 * Arguments are substituted before parsing, so any markup inside them is parsed as HTML too.
 */
fun Context.getHtmlString(@StringRes resId: Int, vararg formatArgs: Any): Spanned {
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(getString(resId, *formatArgs), Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(getString(resId, *formatArgs))
    }
}

fun Context.getPluralHtmlString(@PluralsRes resId: Int, count: Int, vararg formatArgs: Any): Spanned {
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(resources.getQuantityString(resId, count, *formatArgs), Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(resources.getQuantityString(resId, count, *formatArgs))
    }
}
