package au.com.melneren.support.kotlin.extension

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Singleton class for managing caching of observables
 * It will return a cached value if a matching recent one is found or otherwise will subscribe and populate the cache from a new request
 * Observables exposed by this cache allow multiple subscribers to utilise the same pending source call
 */
class ObservableMemoryCache {

    companion object {
        val instance = ObservableMemoryCache()
    }

    /**
     * lastUpdate defaults to construction time, so each stored value restarts its age.
     */
    internal class CacheEntry(val lastUpdate: Long = System.currentTimeMillis(), val lastValue: Any)

    /**
     * The cacheMap lock also guards CacheTimeHashCodeMap, whose own map has no locking; every call
     * to it here is made inside synchronized(cacheMap).
     */
    internal val cacheMap = mutableMapOf<String, CacheEntry>()
    internal val inFlightObservables = mutableMapOf<String, Observable<*>>()
    /**
     * Holds replayed Observables rather than Singles, so a caller joining after the value arrived
     * still receives it.
     */
    private val inFlightSingles = mutableMapOf<String, Observable<*>>()

    fun clear() {
        synchronized(cacheMap) {
            cacheMap.clear()
            CacheTimeHashCodeMap.clear()
        }
        synchronized(inFlightObservables) {
            inFlightObservables.clear()
        }
        synchronized(inFlightSingles) {
            inFlightSingles.clear()
        }
    }

    fun remove(key: String) {
        synchronized(cacheMap) {
            cacheMap.remove(key)
            CacheTimeHashCodeMap.remove(key)
        }
        synchronized(inFlightObservables) {
            inFlightObservables.remove(key)
        }
        synchronized(inFlightSingles) {
            inFlightSingles.remove(key)
        }
    }

    fun <T : Any> getObservable(
        key: String,
        timeoutMilliseconds: Long,
        observable: Observable<T>,
        mutableDataIdentifier: Int = 0,
        previewStaleData: Boolean = false
    ): Observable<T> {
        // A pending request for the same key is shared instead of starting another.
        synchronized(inFlightObservables) {
            if (inFlightObservables.containsKey(key)) {
                (inFlightObservables[key] as? Observable<T>)?.let { return it }
            }
        }

        /**
         * If the hash code identifier has changed, this will always return [0] to bust the cache time and return up to date values
         */
        val cacheTime =
            synchronized(cacheMap) { CacheTimeHashCodeMap.getCacheTime(key, timeoutMilliseconds, mutableDataIdentifier) }
        val entry = synchronized(cacheMap) { cacheMap[key] }

        // replay(1).autoConnect() subscribes to the source once, on the first subscriber, shares it
        // and replays the latest value to later subscribers. doFinally clears the in-flight entry
        // on completion, error or dispose.
        val getFresh = {
            val shared = observable
                .doOnNext { o ->
                    synchronized(cacheMap) {
                        // Each emission overwrites the entry, so only the latest value is kept.
                        cacheMap[key] = CacheEntry(lastValue = o)
                    }
                }
                .doFinally {
                    synchronized(inFlightObservables) {
                        inFlightObservables.remove(key)
                    }
                }.replay(1).autoConnect()

            shared.doOnSubscribe {
                // Registered only on subscribe, so an Observable that is never subscribed never
                // becomes in-flight.
                synchronized(inFlightObservables) {
                    inFlightObservables[key] = shared
                }
            }
        }

        // With previewStaleData, an expired value is emitted first and then the fresh ones, e.g.
        // timeout 60000 and age 90000 gives the old value, then the new request.
        val observable = if (entry != null && previewStaleData
            && System.currentTimeMillis() - entry.lastUpdate > cacheTime
        ) {
            try {
                getFresh().startWith(entry.lastValue as T)
            }
            catch(throwable: Throwable) {
                Observable.error(throwable)
            }
        } else if (entry != null && System.currentTimeMillis() - entry.lastUpdate <= cacheTime)
        {
            try {
                Observable.just(entry.lastValue as T)
            }
            catch (throwable: Throwable) {
                Observable.error(throwable)
            }
        }
        else {
            getFresh()
        }

        return observable
    }

    fun <T : Any> getSingle(
        key: String,
        timeoutMilliseconds: Long,
        single: Single<T>,
        mutableDataIdentifier: Int = 0 // use this to bust cache when data changes, eg on completion or arrival of some events
    ): Single<T> {

        synchronized(inFlightSingles) {
            if (inFlightSingles.containsKey(key)) {
                (inFlightSingles[key] as? Observable<T>)?.let { return it.singleOrError() }
            }
        }

        /**
         * If the hash code identifier has changed, this will always return [0] to bust the cache time and return up to date values
         */
        val cacheTime =
            synchronized(cacheMap) { CacheTimeHashCodeMap.getCacheTime(key, timeoutMilliseconds, mutableDataIdentifier) }
        val entry = synchronized(cacheMap) { cacheMap[key] }

        // Uses >= where getObservable uses <=, so at an age exactly equal to cacheTime this
        // refetches. A cacheTime of 0 always refetches.
        val observable = if (entry == null || System.currentTimeMillis() - entry.lastUpdate >= cacheTime) {
                // replay() keeps the emitted value for late subscribers; autoConnect subscribes
                // the source on the first subscriber.
                val tempObservable = single.toObservable()
                    .doOnNext { o ->
                        synchronized(cacheMap) {
                            cacheMap[key] = CacheEntry(lastValue = o)
                        }
                    }
                    .doFinally {
                        synchronized(inFlightSingles) {
                            inFlightSingles.remove(key)
                        }
                    }.replay().autoConnect()

                // Registered immediately, before any subscription, unlike getObservable.
                synchronized(inFlightSingles) {
                    inFlightSingles[key] = tempObservable
                }

                tempObservable
        }
        else {
            try {
                Observable.just(entry.lastValue as T)
            }
            catch (throwable: Throwable) {
                Observable.error(throwable)
            }
        }

        return observable.singleOrError()
    }

    /**
     * This allows hash codes used as identifiers for cache time (for eg datetime) to be remembered per key.
     * If the hash code identifier has changed, this will always return [0] to bust the cache time and return up to date values
     */
    private class CacheTimeHashCodeMap {
        companion object {
            private val hashCodes = mutableMapOf<String, Int>()

            /**
             * The new identifier is stored on every call, so a change returns 0 only once; a later
             * call with the same identifier gets cacheTime back. The first call for a key also
             * returns 0.
             */
            fun getCacheTime(key: String, cacheTime: Long, dataHashCode: Int): Long {
                val existingHashCode = hashCodes[key]
                hashCodes[key] = dataHashCode

                return if (existingHashCode == null || existingHashCode != dataHashCode) 0L else cacheTime
            }

            fun remove(key: String) {
                hashCodes.remove(key)
            }

            fun clear() {
                hashCodes.clear()
            }
        }
    }
}
