package au.com.melneren.support.kotlin.usecase.observer

/**
 * Both callbacks do nothing, so subclasses override only what they need.
 */
open class DefaultSingleUseCaseObserver<T> : SingleUseCaseObserver<T>() {
    override fun onError(error: Throwable) {
        // Optional method for derived class
    }

    override fun onResult(result: T) {
        // Optional method for derived class
    }
}
