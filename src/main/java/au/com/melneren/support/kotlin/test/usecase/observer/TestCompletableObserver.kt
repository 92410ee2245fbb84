package au.com.melneren.support.kotlin.test.usecase.observer

import au.com.melneren.support.kotlin.usecase.observer.CompletableUseCaseObserver

/**
 * A [CompletableUseCaseObserver] used within unit tests to assert the outcome of a [CompletableUseCase].
 */
open class TestCompletableObserver : CompletableUseCaseObserver() {

    /** An error representing a failure of the [CompletableUseCase]. */
    var error: Throwable? = null

    /** Does this observer have a failed result? */
    val hasError get() = (error != null)

    var didComplete: Boolean = false
        private set

    val didCompleteSuccessfully get() = (didComplete && !hasError)

    /**
     * See [CompletableUseCaseObserver.onComplete].
     */
    override fun onComplete() {
        didComplete = true
    }

    /**
     * See [CompletableUseCaseObserver.onError].
     */
    override fun onError(error: Throwable) {
        this.error = error
        // A failure also counts as completion, so didComplete is true after either callback and
        // only didCompleteSuccessfully tells them apart.
        didComplete = true
    }

    /**
     * Clears both flags so one observer can be reused across test cases.
     */
    fun reset() {
        error = null
        didComplete = false
    }
}
