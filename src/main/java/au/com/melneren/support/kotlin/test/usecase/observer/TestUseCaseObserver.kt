package au.com.melneren.support.kotlin.test.usecase.observer

import au.com.melneren.support.kotlin.usecase.observer.ObservableUseCaseObserver

/**
 * A [ObservableUseCaseObserver] used within unit tests to assert the outcome of a [ObservableUseCase].
 */
open class TestUseCaseObserver<T> : ObservableUseCaseObserver<T>() {

    /** The results returned as the outcome of the [ObservableUseCase]. */
    var results: MutableList<T> = arrayListOf()

    /** Does this observer have any [results]? */
    val hasResult get() = results.isNotEmpty()

    /** An error representing a failure of the [ObservableUseCase]. */
    var error: Throwable? = null

    /** Does this observer have a failed result? */
    val hasError get() = (error != null)

    /** This observable has completed when [onComplete] has been invoked */
    var didComplete: Boolean = false
        private set

    /** This observable has completed successfully when [onComplete] has been invoked and [hasError] is false */
    val didCompleteSuccessfully get() = (didComplete && !hasError)

    /**
     * See [ObservableUseCaseObserver.onNext].
     */
    override fun onNext(result: T) {
        // Values are kept in arrival order and accumulate until reset.
        results.add(result)
    }

    /**
     * See [ObservableUseCaseObserver.onError].
     */
    override fun onError(error: Throwable) {
        // Unlike the single and completable observers, an error does not set didComplete, so after
        // a failure without onComplete, didComplete stays false.
        this.error = error
    }

    /**
     * See [ObservableUseCaseObserver.onComplete].
     */
    override fun onComplete() {
        didComplete = true
    }

    fun reset() {
        // Clears the existing list in place, so a list taken earlier from results is emptied too.
        results.clear()
        error = null
        didComplete = false
    }
}
