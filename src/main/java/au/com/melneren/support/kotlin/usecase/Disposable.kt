package au.com.melneren.support.kotlin.usecase

/**
 * Simple interface for disposing a resource.
 */
interface Disposable {
    /**
     * Whether or not the resource has been disposed
     */
    val isDisposed: Boolean

    /**
     * Disposes of the resource
     */
    fun dispose()

}
