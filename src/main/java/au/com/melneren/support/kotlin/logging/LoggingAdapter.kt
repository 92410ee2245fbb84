/*
 * Turns any source object into a tag string and passes it, with the message or error, to abstract
 * sink methods that subclasses implement. A String source is used as is; any other object gives
 * its class's simple name, or its toString() when there is no simple name, such as for anonymous
 * objects.
 */
package au.com.melneren.support.kotlin.logging

abstract class LoggingAdapter() {

    /**
     * Example: a source of "Net" yields "Net", while an instance of a class named Cache yields
     * "Cache".
     */
    private fun Any.toClassNameOrString(): String
            = when (this) {
                is String -> this
                else -> this::class.simpleName ?: toString()
            }

    fun e(source: Any, error: Throwable) = logError(source.toClassNameOrString(), error)

    fun e(source: Any, message: String) = logError(source.toClassNameOrString(), message)

    fun w(source: Any, message: String) = logWarning(source.toClassNameOrString(), message)

    fun i(source: Any, message: String) = logInformation(source.toClassNameOrString(), message)

    fun d(source: Any, message: String) = logDebug(source.toClassNameOrString(), message)

    protected abstract fun logError(source: String, error: Throwable)

    protected abstract fun logError(source: String, message: String)

    protected abstract fun logWarning(source: String, message: String)

    protected abstract fun logInformation(source: String, message: String)

    protected abstract fun logDebug(source: String, message: String)
}
