package au.com.melneren.support.kotlin.extension

import au.com.melneren.support.kotlin.usecase.RxCompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.RxObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.RxSingleUseCaseSource

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The caching methods are applied to observables that know their source data and can implement their own cache logic in the method parameters, eg a GET call.
 * These methods can be applied as required around any observable and allow the input observable to be managed adequately.
 * Any number of calls can be made with the same observables and any caching will be handled by [ObservableMemoryCache].
 */
fun <T: Any> Observable<T>.cacheFor(key: String, timeoutMilliseconds: Long, previewStaleData: Boolean = false, mutableDataIdentifier: Int = 0) =
{
    ObservableMemoryCache.instance.getObservable(key, timeoutMilliseconds, this, mutableDataIdentifier, previewStaleData)
} ()

/**
 * Caching for a single.
 * In some cases these tend to be implemented with a single event that then gets turned into an observable. This may not allow caching to be implemented within.
 * For these scenarios, the single/completable etc can be wrapped. These then get implemented as observables
 */
fun <T: Any> Single<T>.cacheFor(key: String, timeoutMilliseconds: Long) =
{
    ObservableMemoryCache.instance.getSingle(key, timeoutMilliseconds, this)
} ()

/**
 * Maps observables to use cases.
 * Use cases then can handle threading, error encapsulation etc along with overall management of data.
 */
fun <T : Any> Observable<T>.toUseCaseSource() = RxObservableUseCaseSource(this)
/**
 * Completable carries no value, so this source takes no type parameter.
 */
fun Completable.toUseCaseSource() = RxCompletableUseCaseSource(this)
/**
 * The Single is passed as-is, without going through the memory cache.
 */
fun <T : Any> Single<T>.toUseCaseSource() = RxSingleUseCaseSource(this)
