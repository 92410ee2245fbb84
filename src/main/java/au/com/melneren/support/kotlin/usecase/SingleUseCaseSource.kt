/*
 * Wraps an operation that yields one value or an error, behind a process-wide factory.
 * setInstantiateActions must be called before just or error, which otherwise throw
 * IllegalStateException. The operator methods each return a SingleUseCaseSource, so calls can be
 * chained before execute, which takes error and result callbacks and returns a Disposable.
 */
package au.com.melneren.support.kotlin.usecase

abstract class SingleUseCaseSource<T : Any> {

    interface InstantiateActions {
        fun <T : Any> just(value: T): SingleUseCaseSource<T>
        fun <T : Any> error(error: Throwable): SingleUseCaseSource<T>
    }

    companion object {
        /**
         * Shared by every caller in the process, and each setInstantiateActions call replaces the
         * previous factory.
         */
        private var instantiateActions: SingleUseCaseSource.InstantiateActions? = null

        fun setInstantiateActions(value: SingleUseCaseSource.InstantiateActions) {
            instantiateActions = value
        }

        /**
         * T is bound to Any here, so just cannot wrap null.
         */
        fun <T : Any> just(value: T): SingleUseCaseSource<T> {
            checkInitialized()
            return instantiateActions!!.just(value)
        }

        fun <T : Any> error(error: Throwable): SingleUseCaseSource<T> {
            checkInitialized()
            return instantiateActions!!.error(error)
        }

        /**
         * Runs before each !! so a missing setup fails with a named IllegalStateException rather
         * than a NullPointerException.
         */
        private fun checkInitialized() {
            if (instantiateActions == null) {
                throw IllegalStateException(
                    "instantiateActions has not been initialized."
                )
            }
        }
    }

    abstract fun toObservable(): ObservableUseCaseSource<T>

    abstract fun toCompletable(): CompletableUseCaseSource

    abstract fun blockingGet(): T

    /**
     * M is bound to Any, so the mapper cannot return null.
     */
    abstract fun <M : Any> map(mapper: (T) -> M): SingleUseCaseSource<M>

    abstract fun doOnResult(action: (T) -> Unit): SingleUseCaseSource<T>

    abstract fun doOnError(action: (Throwable) -> Unit): SingleUseCaseSource<T>

    abstract fun doOnComplete(action: () -> Unit): SingleUseCaseSource<T>

    abstract fun doFinally(action: () -> Unit): SingleUseCaseSource<T>

    abstract fun doOnExecute(action: (Disposable) -> Unit): SingleUseCaseSource<T>

    abstract fun execute(
        executionConfiguration: ExecutionConfiguration,
        onError: (Throwable) -> Unit,
        onResult: (T) -> Unit
    ): Disposable

    abstract fun cacheFor(key: String, timeoutMilliseconds: Long): SingleUseCaseSource<T>

}
