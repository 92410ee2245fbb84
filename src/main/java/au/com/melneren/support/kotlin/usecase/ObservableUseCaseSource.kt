package au.com.melneren.support.kotlin.usecase

/**
 * Defines the source of data for an ObservableUseCase.
 */
abstract class ObservableUseCaseSource<T : Any> {

    /**
     * Caches the result for a specific amount of time. During execution, if a cached item exists which is not expired, then it will be returned instead.
     * If [previewStaleData] is true, then stale data will also be returned ahead of fresh data (if no fresh data exists).
     *
     * Cache arguments are all provided here, as only the first play of the usecase will evaluate the cache, cache will either need to be cleared or extend calls to handle calling with arguments.
     */
    abstract fun cacheFor(key: String, timeoutMilliseconds: Long, previewStaleData: Boolean = false, mutableDataIdentifier: Int = 0): ObservableUseCaseSource<T>

    /**
     * Perform an action when the source completes after the subscribers onComplete and onError actions.
     */
    abstract fun doFinally(action: () -> Unit): ObservableUseCaseSource<T>

    /**
     * Perform an action when the source completes successfully.
     */
    abstract fun doOnComplete(action: () -> Unit): ObservableUseCaseSource<T>

    /**
     * Perform an action when the source completes in an error state.
     */
    abstract fun doOnError(action: (error: Throwable) -> Unit): ObservableUseCaseSource<T>

    /**
     * Performs an action when executed, before emitting any items or erroring, or if disposed.
     */
    abstract fun doOnExecute(action: (Disposable) -> Unit): ObservableUseCaseSource<T>

    /**
     * Performs an action when a value is emitted.
     */
    abstract fun doOnNext(action: (item: T) -> Unit): ObservableUseCaseSource<T>

    /**
     * Executes the source, with the provided threading configuration.
     */
    abstract fun execute(
        executionConfiguration: ExecutionConfiguration,
        onError: (error: Throwable) -> Unit,
        onNext: (id: T) -> Unit,
        onComplete: () -> Unit
    ): Disposable

    /**
     * Maps the emission of the source to another value.
     */
    abstract fun <M : Any> map(mapper: (T) -> M): ObservableUseCaseSource<M>

    /**
     * Starts the source with the given value.
     */
    abstract fun startWith(value: T): ObservableUseCaseSource<T>

    /**
     * Converts the source to a Completable. Will complete following a single valid response.
     */
    abstract fun toCompletable(): CompletableUseCaseSource

    /**
     * Converts the source to a Single. Will complete following a single valid response.
     */
    abstract fun toSingle(): SingleUseCaseSource<T>

    companion object {
        // Global factory hook. It must be assigned before just() or error() is called, or both
        // throw IllegalStateException. Reassigning it changes the sources built by every later
        // call.
        private var instantiateActions: InstantiateActions? = null

        fun setInstantiateActions(value: InstantiateActions) {
            instantiateActions = value
        }

        fun <T : Any> just(value: T): ObservableUseCaseSource<T> {
            checkInitialized()
            return instantiateActions!!.just(value)
        }

        fun <T : Any> error(error: Throwable): ObservableUseCaseSource<T> {
            checkInitialized()
            return instantiateActions!!.error(error)
        }

        // Gives a descriptive IllegalStateException instead of the NullPointerException that !!
        // would throw.
        private fun checkInitialized() {
            if (instantiateActions === null) {
                throw IllegalStateException("instantiateActions has not been initialized.")
            }
        }
    }

    /**
     * Implementations create the concrete sources returned by just and error.
     */
    interface InstantiateActions {
        fun <T : Any> just(value: T): ObservableUseCaseSource<T>
        fun <T : Any> error(error: Throwable): ObservableUseCaseSource<T>
    }
}
