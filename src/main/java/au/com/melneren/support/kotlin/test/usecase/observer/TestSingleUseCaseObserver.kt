package au.com.melneren.support.kotlin.test.usecase.observer

import au.com.melneren.support.kotlin.usecase.observer.SingleUseCaseObserver

/**
 * A [SingleUseCaseObserver] used within unit tests to assert the outcome of a [SingleUseCase].
 */
open class TestSingleUseCaseObserver<T> : SingleUseCaseObserver<T>() {

    /** A result returned as the outcome of the [SingleUseCase]. */
    var result: T? = null

    /** Does this observer have a [result]? */
    val hasResult get() = (result != null)

    /** An error representing a failure of the [SingleUseCase]. */
    var error: Throwable? = null

    /** Does this observer have a failed result? */
    val hasError get() = (error != null)

    var didComplete: Boolean = false
        private set

    val didCompleteSuccessfully get() = (didComplete && !hasError)

    /**
     * See [SingleUseCaseObserver.onResult].
     */
    override fun onResult(result: T) {
        this.result = result
        // hasResult checks for null, so a null value delivered here still leaves hasResult false
        // even though didComplete is true.
        didComplete = true
    }

    /**
     * See [SingleUseCaseObserver.onError].
     */
    override fun onError(error: Throwable) {
        this.error = error
        // Errors mark completion too, matching onResult.
        didComplete = true
    }

    /**
     * Restores the initial state so the observer can be reused.
     */
    fun reset() {
        result = null
        error = null
        didComplete = false
    }
}
