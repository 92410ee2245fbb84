/*
 * Builds completable, observable and single use case sources by passing a Binding to a registered
 * InstantiateActions. That object must be registered through setInstantiateActions before any
 * create call, or the call throws IllegalStateException. The registered actions live in one
 * process-wide AtomicReference, so the last registration applies to all later calls. Each create
 * call wraps the caller's executor in a Binding; the receiver calls execute with a (result, error)
 * lambda, and the executor reports back through a Callback that maps results, errors and
 * completion onto that lambda. Lambdas, callbacks, values and errors are passed through freeze at
 * each step.
 */
package au.com.melneren.support.kotlin.usecase

import au.com.melneren.support.kotlin.freeze

import co.touchlab.stately.concurrency.value

import java.util.concurrent.atomic.AtomicReference

class UseCaseSourceFactory {

    /**
     * Defers the executor until execute is called, and each execute builds a fresh Callback, so
     * the executor runs once per call.
     */
    class Binding<T>(onExecute: (Callback<T>) -> Unit) {
        val onExecute: (Callback<T>) -> Unit = freeze(onExecute)

        init { freeze(this) }

        fun execute(callback: (result: T?, error: Throwable?) -> Unit) {
            onExecute(Callback(freeze(callback)))
        }

        /**
         * Packs three signals into one lambda: a result arrives as (value, null), an error as
         * (null, error) and completion as (null, null), so the receiver tells them apart by which
         * argument is non-null.
         */
        open class Callback<T>(callback: (result: T?, error: Throwable?) -> Unit) {
            private val callback: (result: T?, error: Throwable?) -> Unit = freeze(callback)

            init { freeze(this) }

            fun onResult(result: T) {
                callback(freeze(result), null)
            }

            fun onError(error: Throwable) {
                callback(null, freeze(error))
            }

            fun onComplete() {
                callback(null, null)
            }
        }
    }

    interface InstantiateActions {
        fun <T> createCompletableUseCaseSource(callback: Binding<T>): CompletableUseCaseSource

        fun <T : Any> createObservableUseCaseSource(callback: Binding<T>): ObservableUseCaseSource<T>

        fun <T : Any> createSingleUseCaseSource(callback: Binding<T>): SingleUseCaseSource<T>
    }

    companion object {

        /**
         * Lets callers check registration without the IllegalStateException the create methods
         * throw.
         */
        val instantiateActionsIsNotNull: Boolean
            get() = useCaseSourceFactoryInstantiateActions.value != null

        fun setInstantiateActions(value: InstantiateActions) {
            useCaseSourceFactoryInstantiateActions.value = freeze(value)
        }

        fun createCompletableUseCaseSource(executor: (Binding.Callback<Unit>) -> Unit) =
            checkInitialized { ia ->
                ia.createCompletableUseCaseSource(Binding { callback -> executor(callback) })
            }

        fun <T : Any> createObservableUseCaseSource(executor: (Binding.Callback<T>) -> Unit) =
            checkInitialized { ia ->
                val ex = freeze(executor)
                ia.createObservableUseCaseSource(Binding<T> { callback -> ex(freeze(callback)) })
            }

        fun <T : Any> createSingleUseCaseSource(executor: (Binding.Callback<T>) -> Unit) =
            checkInitialized { ia ->
                ia.createSingleUseCaseSource(Binding<T> { callback -> executor(callback) })
            }

        //
        // extensions
        //

        fun Binding.Callback<Unit>.onComplete() {
            onResult(Unit)
        }

        /**
         * Signals the error and then completion, so the receiver sees (null, error) followed by
         * (null, null).
         */
        fun <T : Any> singleError(error: Throwable) =
            createSingleUseCaseSource<T> { callback ->
                callback.onError(error)
                callback.onComplete()
            }

        fun <T: Any> singleValue(value: T) =
            createSingleUseCaseSource<T> { callback ->
                callback.onResult(value)
                callback.onComplete()
            }

        fun <T : Any> justObservableError(error: Throwable) =
            createObservableUseCaseSource<T> { callback ->
                callback.onError(error)
                callback.onComplete()
            }

        fun <T:Any> justObservableValue(value: T) =
            createObservableUseCaseSource<T> { callback ->
                callback.onResult(value)
                callback.onComplete()
            }

        //
        // helpers
        //

        private fun <R> checkInitialized(onSuccess: (InstantiateActions) -> R): R =
            if (useCaseSourceFactoryInstantiateActions.value != null) {
                // The reference is read again after the null check, and setInstantiateActions only
                // stores non-null values, so the !! holds as long as nothing else clears it.
                val value = useCaseSourceFactoryInstantiateActions.value
                onSuccess(value!!)
            } else {
                throw IllegalStateException("instantiateActions has not been initialized.")
            }
    }
}

//
// top level variables
//

internal val useCaseSourceFactoryInstantiateActions = freeze(AtomicReference<UseCaseSourceFactory.InstantiateActions?>(null))
