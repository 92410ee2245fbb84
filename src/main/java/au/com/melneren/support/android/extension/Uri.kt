package au.com.melneren.support.android.extension

import android.net.Uri
import au.com.melneren.support.kotlin.extension.isNotNullOrEmpty

/**
 * Get the encoded path and query string joined together with a `?`.
 */
fun Uri.getEncodedPathAndQuery(): String? =
    if (encodedQuery.isNotNullOrEmpty()) {
        "$encodedPath?$encodedQuery"
    } else {
        // No trailing '?' when the query is null or empty; the result may still be null.
        encodedPath
    }

/**
 * Get the first query parameter with a key of [key].
 *
 * If [ignoreCase] is true, the key will be checked
 * in a case-insensitive manner, otherwise an exact match will be required.
 */
fun Uri.getQueryParameter(key: String, ignoreCase: Boolean) = if (ignoreCase) {
    // Only the first case-insensitive key match is read; values under other casings of the key are
    // ignored.
    queryParameterNames.firstOrNull { it.equals(key, true) }?.let { getQueryParameter(it) }
} else {
    getQueryParameter(key)
}
