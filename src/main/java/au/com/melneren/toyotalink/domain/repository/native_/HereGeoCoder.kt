/*
 * Caches geocoding results per search key in a key-value store, as one serialized map stored under
 * a key that each subclass chooses. Reads and writes lock a mutex that each subclass supplies.
 * Every write re-reads the whole map, sets one entry and stores the map back, so the lock keeps
 * these read-modify-write steps from overlapping. tryReadFromCache answers a hit straight to a
 * callback, and createGeoCodeResponseCallback turns a search response into locations, caches them
 * and then delivers them.
 */
package au.com.melneren.toyotalink.domain.repository.native_

import au.com.melneren.support.kotlin.data.exception.NoDataException
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory
import au.com.melneren.toyotalink.domain.data.mapper.HereSearchItemToLocationDataMapper
import au.com.melneren.toyotalink.domain.data.model.geo.Location
import au.com.melneren.toyotalink.domain.data.model.here.HereSearchResponse
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

abstract class HereGeoCoder(protected val dataStore: SimpleDataStore, protected val loggingController: LoggingController) {
    abstract val dataStoreKey: String
    /**
     * The locking only protects the stored map if every instance that shares a dataStoreKey also
     * shares this mutex.
     */
    abstract val cacheMutex: Mutex

    @Serializable
    @SerialName("au.com.melneren.toyotalink.domain.repository.native.HereGeoCoder.CachedGeoCodeResults")
    protected data class CachedGeoCodeResults(val map: HashMap<String, List<Location>>)

    private fun CachedGeoCodeResults.write(dataStore: SimpleDataStore) {
        dataStore.put(dataStoreKey, this, CachedGeoCodeResults.serializer())
    }

    // Falls back to an empty cache (and stores it) when nothing is stored or reading fails
    private fun readCachedGeoCodeResults(dataStore: SimpleDataStore) = try {
        dataStore.getSerializable(dataStoreKey, CachedGeoCodeResults.serializer()) {
            CachedGeoCodeResults(hashMapOf()).also { dataStore.put(dataStoreKey, it, CachedGeoCodeResults.serializer()) }
        }!!
    } catch(t: Throwable) {
        loggingController.e(this, t)
        CachedGeoCodeResults(hashMapOf())
    }

    protected suspend fun readCachedGeoCodeResultsLocked(dataStore: SimpleDataStore) =
        GlobalScope.async { cacheMutex.withLock { readCachedGeoCodeResults(dataStore)} }.await()

    protected suspend fun writeToCacheLocked(cacheKey: String, locations: List<Location>) {
        GlobalScope.async {
            cacheMutex.withLock {
                // Re-reads inside the lock so that entries written by other callers since the last
                // read are kept.
                val results = readCachedGeoCodeResults(dataStore)
                results.map[cacheKey] = locations
                results.write(dataStore)
            }
        }.await()
    }

    /**
     * Returns true only on a hit. An entry with an empty list would still count as a hit and
     * report just onComplete, but the response callback below never stores empty lists.
     */
    protected suspend fun tryReadFromCache(key: String, callback: UseCaseSourceFactory.Binding.Callback<Location>): Boolean = readCachedGeoCodeResultsLocked(dataStore).let { result ->
        val foundValue = result.map[key]
        if(foundValue != null) {
            foundValue.forEach { callback.onResult(it) }
            callback.onComplete()
            true
        }
        else {
            false
        }
    }

    protected fun createGeoCodeResponseCallback(cacheKey: String, callback: UseCaseSourceFactory.Binding.Callback<Location>): UseCaseSourceFactory.Binding.Callback<HereSearchResponse> = UseCaseSourceFactory.Binding.Callback { response, error ->
        if(error != null) {
            callback.onError(error)
        }
        else {
            val results = response?.toToyotaLinkLocations()
            if(results != null && results.isNotEmpty()) {
                // Results reach the callback only after the cache write finishes, and they arrive
                // from a GlobalScope coroutine rather than the caller's context.
                GlobalScope.launch {
                    writeToCacheLocked(cacheKey, results)

                    results.forEach {
                        callback.onResult(it)
                    }
                    callback.onComplete()
                }
            }
            else {
                callback.onError(NoDataException())
            }
        }
    }

    /**
     * Items that the mapper turns into null are dropped, so a response can still end up as
     * NoDataException.
     */
    internal fun HereSearchResponse.toToyotaLinkLocations() = HereSearchItemToLocationDataMapper().map(items).filterNotNull()
}
