/*
 * Declares the callbacks for a single result or its error.
 */
package au.com.melneren.support.kotlin.usecase.observer

abstract class SingleUseCaseObserver<T> : UseCaseObserver<T>() {
    abstract fun onResult(result: T)
    abstract fun onError(error: Throwable)
}
