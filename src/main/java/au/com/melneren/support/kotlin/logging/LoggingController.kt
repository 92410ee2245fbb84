/*
 * Fans each log call out to every adapter in list order, so one message reaches all sinks; debug
 * calls go out only when isDebug is true.
 */
package au.com.melneren.support.kotlin.logging

import au.com.melneren.support.kotlin.freeze

class LoggingController(private val adapters: List<LoggingAdapter>
                        , private val isDebug: Boolean = false) {

    /**
     * Calls freeze on each adapter, then on the list, then on this controller, all before any
     * logging call can run.
     */
    init {
        adapters.forEach { freeze(it) }

        freeze(adapters)
        freeze(this)
    }

    fun e(source: Any, error: Throwable) =
            adapters.forEach { it.e(source, error) }

    fun e(source: Any, message: String) =
            adapters.forEach { it.e(source, message) }

    fun w(source: Any, message: String) =
            adapters.forEach { it.w(source, message) }

    fun i(source: Any, message: String) =
            adapters.forEach { it.i(source, message) }

    fun d(source: Any, message: String) {
        if (isDebug)
            adapters.forEach { it.d(source, message) }
    }

    /**
     * The callback is invoked only when debug is on, so building a costly message is skipped
     * otherwise.
     */
    fun d(messageFrom: Any, debugMessageCallback: () -> String) {
        if (isDebug)
            d(messageFrom, debugMessageCallback())
    }
}
