package au.com.melneren.support.android.logging

import android.util.Log
import au.com.melneren.support.kotlin.logging.LoggingAdapter

/**
 * Writes to Android's log, with the source as the tag.
 */
class ConsoleLoggingAdapter() : LoggingAdapter() {

    override fun logError(source: String, error: Throwable) {
        Log.e(source, error.message, error)
    }

    override fun logError(source: String, message: String) {
        Log.e(source, message)
    }

    override fun logWarning(source: String, message: String) {
        Log.w(source, message)
    }

    override fun logInformation(source: String, message: String) {
        Log.i(source, message)
    }

    override fun logDebug(source: String, message: String) {
        Log.d(source, message)
    }
}
