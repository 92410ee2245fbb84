/*
 * Declares callbacks for work that signals only completion or an error.
 */
package au.com.melneren.support.kotlin.usecase.observer

abstract class CompletableUseCaseObserver : UseCaseObserver<Any>() {
    abstract fun onComplete()
    abstract fun onError(error: Throwable)
}
