package au.com.melneren.support.kotlin.usecase

/**
 * Defines source to use for execution in a CompletableUseCase.
 */
abstract class CompletableUseCaseSource {

    /**
     * Blocks until the source is complete or an error occurs.
     */
    abstract fun blockingAwait()

    /**
     * Perform an action when the source completes after the subscribers onComplete and onError actions.
     */
    abstract fun doFinally(action: () -> Unit): CompletableUseCaseSource

    /**
     * Perform an action when the source completes successfully.
     */
    abstract fun doOnComplete(action: () -> Unit): CompletableUseCaseSource

    /**
     * Perform an action when the source completes in an error state.
     */
    abstract fun doOnError(action: (error: Throwable) -> Unit): CompletableUseCaseSource

    /**
     * Performs an action when executed, before completing or erroring, or if disposed.
     */
    abstract fun doOnExecute(action: (Disposable) -> Unit): CompletableUseCaseSource

    /**
     * Executes the source, with the provided threading configuration.
     */
    abstract fun execute(
        executionConfiguration: ExecutionConfiguration,
        onError: (error: Throwable) -> Unit,
        onComplete: () -> Unit
    ): Disposable

    /**
     * Both factories below throw IllegalStateException until instantiateActions is assigned. The
     * value is shared by every caller, so assigning it changes the sources that all later calls
     * build.
     */
    companion object {
        private var instantiateActions: InstantiateActions? = null

        fun setInstantiateActions(value: InstantiateActions) {
            instantiateActions = value
        }

        fun complete(): CompletableUseCaseSource {
            checkInitialized()
            return instantiateActions!!.complete()
        }

        fun error(error: Throwable): CompletableUseCaseSource {
            checkInitialized()
            return instantiateActions!!.error(error)
        }

        /**
         * Checked up front so an unset hook fails with a descriptive message rather than a bare
         * NullPointerException from the !! that follows.
         */
        private fun checkInitialized() {
            if (instantiateActions === null) {
                throw IllegalStateException("instantiateActions has not been initialized.")
            }
        }
    }

    /**
     * Builds the concrete sources returned by complete() and error().
     */
    interface InstantiateActions {
        fun complete(): CompletableUseCaseSource

        fun error(error: Throwable): CompletableUseCaseSource
    }
}
