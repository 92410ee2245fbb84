/*
 * Declares callbacks for streamed results, their completion and errors.
 */
package au.com.melneren.support.kotlin.usecase.observer

abstract class ObservableUseCaseObserver<T> : UseCaseObserver<T>() {
    abstract fun onNext(result: T)
    abstract fun onComplete()
    abstract fun onError(error: Throwable)
}
