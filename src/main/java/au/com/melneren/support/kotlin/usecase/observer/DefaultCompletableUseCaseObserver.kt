package au.com.melneren.support.kotlin.usecase.observer

/**
 * Both callbacks do nothing, so subclasses override only what they need.
 */
open class DefaultCompletableUseCaseObserver : CompletableUseCaseObserver() {
    override fun onComplete() {
        // Optional method for derived class
    }

    override fun onError(error: Throwable) {
        // Optional method for derived class
    }
}
