package au.com.melneren.support.kotlin.usecase.observer

/**
 * All three callbacks do nothing; subclasses override only the ones they need.
 */
open class DefaultObservableUseCaseObserver<T> : ObservableUseCaseObserver<T>() {
    override fun onComplete() {
        // Optional method for derived class
    }

    override fun onError(error: Throwable) {
        // Optional method for derived class
    }

    override fun onNext(result: T) {
        // Optional method for derived class
    }
}
