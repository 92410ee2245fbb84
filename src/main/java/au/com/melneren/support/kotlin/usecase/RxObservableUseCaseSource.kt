/*
 * Wraps an RxJava Observable behind the ObservableUseCaseSource API. The doOn methods and
 * startWith replace the held Observable with a decorated one and return this same instance, so
 * chained calls pile up on one object. In contrast, map, toSingle and toCompletable wrap a new
 * chain. execute subscribes to the current chain, applies schedulers only for an
 * RxExecutionConfiguration, and returns the subscription as a Disposable.
 */
package au.com.melneren.support.kotlin.usecase

import au.com.melneren.toyotalink.presentation.usecase.ObservableMemoryCache
import io.reactivex.Observable

class RxObservableUseCaseSource<T : Any>(private var source: Observable<T>) : ObservableUseCaseSource<T>() {

    override fun execute(
        executionConfiguration: ExecutionConfiguration,
        onError: (Throwable) -> Unit,
        onNext: (T) -> Unit,
        onComplete: () -> Unit
    ): Disposable {
        // Other configuration types leave threading as it is. subscribeOn chooses where the
        // upstream work starts, and observeOn chooses where the callbacks are delivered.
        if (executionConfiguration is RxExecutionConfiguration) {
            source = source
                .subscribeOn(executionConfiguration.executionScheduler)
                .observeOn(executionConfiguration.postExecutionScheduler)
        }
        val disposable = source.subscribe(onNext, onError, onComplete)
        return RxDisposableWrapper(disposable)
    }

    override fun toSingle(): RxSingleUseCaseSource<T> {
        // singleOrError fails with an error when the stream completes empty or emits more than one
        // item.
        return RxSingleUseCaseSource(source.singleOrError())
    }

    override fun toCompletable(): RxCompletableUseCaseSource {
        // ignoreElements drops every item and keeps only the completion or the error.
        return RxCompletableUseCaseSource(source.ignoreElements())
    }

    override fun startWith(value: T): RxObservableUseCaseSource<T> {
        // The value reaches subscribers before any upstream item.
        source = source.startWith(value)
        return this
    }

    override fun <M : Any> map(mapper: (T) -> M): RxObservableUseCaseSource<M> {
        // Unlike the doOn methods, this builds a new wrapper and leaves this instance's chain
        // unchanged.
        return RxObservableUseCaseSource(source.map(mapper))
    }

    override fun doOnExecute(action: (Disposable) -> Unit): RxObservableUseCaseSource<T> {
        // The action runs on every subscription, including each execute call, and receives that
        // subscription's Disposable wrapped.
        source = source.doOnSubscribe {
            action(RxDisposableWrapper(it))
        }
        return this
    }

    override fun doOnNext(action: (T) -> Unit): RxObservableUseCaseSource<T> {
        source = source.doOnNext { action(it) }
        return this
    }

    override fun doOnError(action: (Throwable) -> Unit): RxObservableUseCaseSource<T> {
        source = source.doOnError(action)
        return this
    }

    override fun doOnComplete(action: () -> Unit): RxObservableUseCaseSource<T> {
        source = source.doOnComplete { action() }
        return this
    }

    override fun doFinally(action: () -> Unit): RxObservableUseCaseSource<T> {
        source = source.doFinally { action() }
        return this
    }

    override fun cacheFor(
        key: String,
        timeoutMilliseconds: Long,
        previewStaleData: Boolean,
        mutableDataIdentifier: Int
    ): ObservableUseCaseSource<T> {
        // The argument order differs from this method's parameters, because mutableDataIdentifier
        // is passed before previewStaleData.
        return ObservableMemoryCache.instance
            .getObservable(this, key, timeoutMilliseconds, mutableDataIdentifier, previewStaleData)
    }

    companion object {
        fun <T : Any> just(value: T): RxObservableUseCaseSource<T> = RxObservableUseCaseSource(Observable.just(value))
        fun <T : Any> error(error: Throwable): RxObservableUseCaseSource<T> =
            RxObservableUseCaseSource(Observable.error(error))
    }
}
