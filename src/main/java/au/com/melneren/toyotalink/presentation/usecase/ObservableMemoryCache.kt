/*
 * Caches the results of observable and single use case sources in memory by string key, so
 * repeated requests within a timeout reuse the last emitted value instead of running the source
 * again. A request first joins any source already executing under the same key, then gets a
 * validity window from the shared identifier map, then serves the cached value, previews stale
 * data or fetches again. Fetched sources are wrapped so that execution registers them as in
 * flight, each emission overwrites the cache entry with a fresh timestamp, and termination
 * unregisters them. Each map is locked on itself.
 */
package au.com.melneren.toyotalink.presentation.usecase

import au.com.melneren.support.kotlin.time.TimeProvider
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource

class ObservableMemoryCache {

    companion object {
        /**
         * Process-wide shared cache. The identifier map below lives in a companion object, so
         * every instance shares it.
         */
        val instance: ObservableMemoryCache = ObservableMemoryCache()
    }

    private class CacheTimeHashCodeMap {

        companion object {
            /**
             * Last identifier seen per key; the cache only reads or changes it inside
             * synchronized(cacheMap).
             */
            private val hashCodes = mutableMapOf<String, Int>()

            fun remove(key: String) {
                hashCodes.remove(key)
            }

            fun clear() {
                hashCodes.clear()
            }

            /**
             * Records dataHashCode as the latest identifier for the key and returns the validity
             * window. It returns 0 when the key is new or its identifier changed, and cacheTime
             * otherwise. Example: calls with ids 0, 0, 7 and a timeout of 5000 return 0, 5000, 0,
             * so the first request for a key, or the first after a change, treats cached data as
             * expired.
             */
            fun getCacheTime(key: String, cacheTime: Long, dataHashCode: Int): Long {
                val lastHashCode = hashCodes[key]
                hashCodes[key] = dataHashCode

                if (lastHashCode == null || lastHashCode != dataHashCode) {
                    // Set time to 0 (Now) because the requested data is different from the cache data
                    return 0
                }

                return cacheTime
            }
        }
    }

    /**
     * A value stamped with its creation time; the default makes each new entry count as just
     * updated.
     */
    private class CacheEntry(
        val lastUpdate: Long = TimeProvider.currentTimeMilliseconds,
        val lastValue: Any
    )

    private val cacheMap = mutableMapOf<String, CacheEntry>()
    /**
     * Sources currently executing per key, so that concurrent requests share one execution.
     * Singles keep a separate map of their observable form.
     */
    private val inFlightObservables = mutableMapOf<String, ObservableUseCaseSource<Any>>()
    private val inFlightSingles = mutableMapOf<String, ObservableUseCaseSource<Any>>()

    /**
     * Each map is cleared under its own lock, so a concurrent request can see one map already
     * cleared and another not yet cleared.
     */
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

    @Suppress("UNCHECKED_CAST")
    fun <T: Any> getObservable(source: ObservableUseCaseSource<T>,
                               key: String,
                               timeoutMilliseconds: Long,
                               mutableDataIdentifier: Int = 0,
                               previewStaleData: Boolean = false): ObservableUseCaseSource<T> {

        // A source already running for this key is returned as it is. The stored value is the
        // unwrapped source, so the caller that joins it adds no cache writes or in-flight
        // bookkeeping. If the cast fails, the method goes on to the cache.
        synchronized(inFlightObservables) {
            if (inFlightObservables.containsKey(key)) {
                (inFlightObservables[key] as? ObservableUseCaseSource<T>)?.let {
                    return it
                }
            }
        }

        // This also stores mutableDataIdentifier as the key's latest identifier, so the next call
        // compares against it.
        val cacheTime = synchronized(cacheMap) {
            CacheTimeHashCodeMap.getCacheTime(key, timeoutMilliseconds, mutableDataIdentifier)
        }
        val entry = synchronized(cacheMap) {
            cacheMap[key]
        }

        // Wraps the source so that it registers on execution, caches each emitted value with a new
        // timestamp, and unregisters on completion, error or disposal.
        fun getFreshSource(): ObservableUseCaseSource<T> {
            return source.doOnExecute {
                synchronized(inFlightObservables) {
                    inFlightObservables[key] = source as ObservableUseCaseSource<Any>
                }
            }.doOnNext {
                synchronized(cacheMap) {
                    cacheMap[key] = CacheEntry(lastValue = it)
                }
            }.doFinally {
                synchronized(inFlightObservables) {
                    inFlightObservables.remove(key)
                }
            }
        }

        // Stale preview: with a timeout of 5000 and an entry 8000 ms old, the old value is emitted
        // first and fresh results follow. Without previewStaleData the same entry falls through to
        // a new fetch.
        if (entry != null && previewStaleData && TimeProvider.currentTimeMilliseconds - entry.lastUpdate > cacheTime) {
            return try {
                // Fetch new data and post update stale data
                getFreshSource().startWith(entry.lastValue as T)
            } catch (e: Throwable) {
                getFreshSource()
            }
        } else if (entry != null && TimeProvider.currentTimeMilliseconds - entry.lastUpdate <= cacheTime) {
            return try {
                // Return cached value
                ObservableUseCaseSource.just(entry.lastValue as T)
            } catch (e: Throwable) {
                getFreshSource()
            }
        } else {
            // No cached value
            // Fetch new data and cache
            return getFreshSource()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T: Any> getSingle(source: SingleUseCaseSource<T>,
                           key: String,
                           timeoutMilliseconds: Long,
                           mutableDataIdentifier: Int = 0): SingleUseCaseSource<T> {

        synchronized(inFlightSingles) {
            (inFlightSingles[key] as? ObservableUseCaseSource<T>)?.let {
                return it.toSingle()
            }
        }

        val cacheTime = synchronized(cacheMap) {
            CacheTimeHashCodeMap.getCacheTime(key, timeoutMilliseconds, mutableDataIdentifier)
        }
        val entry = synchronized(cacheMap) {
            cacheMap[key]
        }

        // Strict comparison, unlike getObservable: with a timeout of 1000, an entry exactly 1000
        // ms old is fetched again here but served from the cache there.
        if (entry != null && TimeProvider.currentTimeMilliseconds - entry.lastUpdate < cacheTime) {
            try {
                // Return cached value
                return SingleUseCaseSource.just(entry.lastValue as T)
            } catch (e: Throwable) { /* catch just in case */ }
        }

        // No cached value
        // Fetch new data and cache
        val source = source.toObservable()
        // The single runs as an observable so it gets the same wrapping as getFreshSource, then is
        // converted back. The map stores the unwrapped observable form.
        return source.doOnExecute {
            synchronized(inFlightSingles) {
                inFlightSingles[key] = source as ObservableUseCaseSource<Any>
            }
        }.doOnNext {
            synchronized(cacheMap) {
                cacheMap[key] = CacheEntry(lastValue = it)
            }
        }.doFinally {
            synchronized(inFlightSingles) {
                inFlightSingles.remove(key)
            }
        }.toSingle()
    }
}
