/*
 * Runs a block and swallows any Exception it throws, either silently, by returning the result or
 * null, or by passing it to the LoggingController. Errors that aren't Exceptions still propagate.
 */
package au.com.melneren.support.kotlin.extension

import au.com.melneren.support.kotlin.logging.LoggingController

inline fun tryLazy(safeCall: () -> Unit) {
    try {
        safeCall()
    } catch (e: Exception) {
    }
}

/**
 * Returns null both on failure and when the block itself returns null.
 */
inline fun <T> tryLazy(safeCall: () -> T): T? {
    var returnValue: T? = null
    try {
        returnValue = safeCall()
    } catch (e: Exception) {
    }
    return returnValue
}

inline fun tryLazyLogged(caller: Any, loggingController: LoggingController, safeCall: () -> Unit) {
    try {
        safeCall()
    } catch (e: Exception) {
        loggingController.e(caller, e)
    }
}
