/*
 * Wraps an RxJava Single behind the SingleUseCaseSource API, which delivers either one result or
 * one error. As in the Observable wrapper, the doOn methods rebuild the held Single and return
 * this same instance, while map, toCompletable and toObservable wrap a new chain. execute
 * subscribes with a single callback that gets either the value or the throwable and sends it to
 * onResult or onError.
 */
package au.com.melneren.support.kotlin.usecase

import au.com.melneren.toyotalink.presentation.usecase.ObservableMemoryCache
import io.reactivex.Single

class RxSingleUseCaseSource<T : Any>(private var source: Single<T>) : SingleUseCaseSource<T>() {
    override fun execute(
        executionConfiguration: ExecutionConfiguration,
        onError: (Throwable) -> Unit,
        onResult: (T) -> Unit
    ): Disposable {
        // Only an RxExecutionConfiguration moves the work and the delivery of the result onto its
        // schedulers.
        if (executionConfiguration is RxExecutionConfiguration) {
            source = source
                .subscribeOn(executionConfiguration.executionScheduler)
                .observeOn(executionConfiguration.postExecutionScheduler)
        }
        // RxJava passes exactly one non-null argument, the value on success or the throwable on
        // failure, so only one of the two callbacks runs.
        val disposable = source.subscribe { result, error ->
            result?.let { onResult(it) }
            error?.let { onError(it) }
        }
        return RxDisposableWrapper(disposable)
    }

    override fun <M : Any> map(mapper: (T) -> M): RxSingleUseCaseSource<M> {
        return RxSingleUseCaseSource(source.map(mapper))
    }

    /**
     * This blocks the calling thread until the Single finishes, and a failure is thrown here
     * instead of reaching onError.
     */
    override fun blockingGet(): T = source.blockingGet()

    override fun doOnExecute(action: (Disposable) -> Unit): RxSingleUseCaseSource<T> {
        source = source.doOnSubscribe {
            action(RxDisposableWrapper(it))
        }
        return this
    }

    override fun doOnError(action: (Throwable) -> Unit): RxSingleUseCaseSource<T> {
        // doOnEvent sees both outcomes, and the null check limits the action to failures.
        source = source.doOnEvent { _, throwable ->
            throwable?.let { action(it) }
        }
        return this
    }

    override fun doOnResult(action: (T) -> Unit): RxSingleUseCaseSource<T> {
        source = source.doOnEvent { t, _ ->
            t?.let { action(it) }
        }
        return this
    }

    override fun doOnComplete(action: () -> Unit): RxSingleUseCaseSource<T> {
        // This runs on success, so it fires for the same value as doOnResult, and a failed Single
        // never calls it.
        source = source.doOnSuccess { action() }
        return this
    }

    override fun doFinally(action: () -> Unit): RxSingleUseCaseSource<T> {
        source = source.doFinally(action)
        return this
    }

    /**
     * The value is dropped, so success becomes completion and an error passes through.
     */
    override fun toCompletable(): RxCompletableUseCaseSource = RxCompletableUseCaseSource(source.ignoreElement())

    override fun toObservable(): RxObservableUseCaseSource<T> = RxObservableUseCaseSource(source.toObservable())

    override fun cacheFor(key: String, timeoutMilliseconds: Long): SingleUseCaseSource<T> {
        // The returned source comes from ObservableMemoryCache and need not be this instance.
        return ObservableMemoryCache.instance.getSingle(this, key, timeoutMilliseconds)
    }

    companion object {
        fun <T : Any> just(value: T): RxSingleUseCaseSource<T> = RxSingleUseCaseSource(Single.just(value))
        fun <T : Any> error(error: Throwable): RxSingleUseCaseSource<T> = RxSingleUseCaseSource(Single.error(error))
    }
}
