/*
 * Turns callback-style use case bindings into RxJava Completable, Single and Observable streams,
 * each wrapped as a use case source. Each create method runs the binding inside an Rx create
 * block, so the binding executes once per subscription. Each callback's (value, error) pair is
 * mapped to emitter events. The companion installs this factory, plus just/error/complete
 * builders, into the support classes through their static setters.
 */
package au.com.melneren.toyotalink.presentation.usecase

import au.com.melneren.support.kotlin.extension.toUseCaseSource
import au.com.melneren.support.kotlin.usecase.CompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.RxCompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.RxObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.RxSingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Every create method checks the same cases in the same order: disposed, then error, then value.
 * An error therefore wins over a value when both are passed.
 */
class RxUseCaseSourceFactory : UseCaseSourceFactory.InstantiateActions {

    override fun <T> createCompletableUseCaseSource(
        callback: UseCaseSourceFactory.Binding<T>
    ): RxCompletableUseCaseSource {

        val completable = Completable.create { emitter ->
            callback.execute { value, error ->
                when {
                    // Results that arrive after the subscriber has disposed are dropped instead of
                    // being sent to a dead emitter.
                    emitter.isDisposed -> return@execute
                    // Any non-error result completes, even one that carries a value. For example,
                    // value 5 with a null error calls onComplete.
                    error != null -> emitter.onError(error)
                    else -> emitter.onComplete()
                }
            }
        }

        return completable.toUseCaseSource()
    }

    override fun <T : Any> createSingleUseCaseSource(
        callback: UseCaseSourceFactory.Binding<T>
    ): RxSingleUseCaseSource<T> {

        val single = Single.create<T> { emitter ->
            callback.execute { value, error ->
                when {
                    emitter.isDisposed -> return@execute
                    error != null -> emitter.onError(error)
                    // A Single must emit a non-null value, so a call with both value and error
                    // null fails with the "Unknown value" RuntimeException.
                    value != null -> emitter.onSuccess(value)
                    else -> emitter.onError(RuntimeException("Unknown value"))
                }
            }
        }

        return single.toUseCaseSource()
    }

    override fun <T : Any> createObservableUseCaseSource(
        callback: UseCaseSourceFactory.Binding<T>
    ): RxObservableUseCaseSource<T> {

        // The binding may call back many times. Each non-null value becomes an onNext, and a call
        // with neither value nor error ends the stream.
        val observable: Observable<T> = Observable.create { emitter ->
            callback.execute { value, error ->
                when {
                    emitter.isDisposed -> return@execute
                    error != null -> emitter.onError(error)
                    value != null -> emitter.onNext(value)
                    // No error and no value signals the end of the stream
                    else -> emitter.onComplete()
                }
            }
        }

        return observable.toUseCaseSource()
    }

    companion object {

        /**
         * Installs four sets of hooks: this factory for callback bindings, and delegates that
         * build Observable, Single and Completable sources from a value, an error or plain
         * completion.
         */
        fun setInstantiationActions() {
            UseCaseSourceFactory.setInstantiateActions(
                RxUseCaseSourceFactory()
            )

            ObservableUseCaseSource.setInstantiateActions(
                object : ObservableUseCaseSource.InstantiateActions {

                    override fun <T : Any> just(value: T): RxObservableUseCaseSource<T> {
                        // Each delegate forwards to the matching static builder on the Rx source
                        // type, so every source these hooks create is an Rx-backed one.
                        return RxObservableUseCaseSource.just(value)
                    }

                    override fun <T : Any> error(error: Throwable): RxObservableUseCaseSource<T> {
                        return RxObservableUseCaseSource.error(error)
                    }
                }
            )

            SingleUseCaseSource.setInstantiateActions(
                object : SingleUseCaseSource.InstantiateActions {

                    override fun <T : Any> just(value: T): RxSingleUseCaseSource<T> {
                        return RxSingleUseCaseSource.just(value)
                    }

                    override fun <T : Any> error(error: Throwable): RxSingleUseCaseSource<T> {
                        return RxSingleUseCaseSource.error(error)
                    }
                }
            )

            CompletableUseCaseSource.setInstantiateActions(
                object : CompletableUseCaseSource.InstantiateActions {

                    override fun complete(): RxCompletableUseCaseSource {
                        return RxCompletableUseCaseSource.complete()
                    }

                    override fun error(error: Throwable): RxCompletableUseCaseSource {
                        return RxCompletableUseCaseSource.error(error)
                    }
                }
            )
        }
    }
}
