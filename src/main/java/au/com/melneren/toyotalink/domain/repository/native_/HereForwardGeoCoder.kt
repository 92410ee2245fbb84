package au.com.melneren.toyotalink.domain.repository.native_

import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory
import au.com.melneren.toyotalink.domain.data.model.geo.Location
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import kotlinx.coroutines.sync.Mutex

class HereForwardGeoCoder(
    private val hereRequestBuilder: HereRequestBuilder,
    dataStore: SimpleDataStore,
    loggingController: LoggingController
) : HereGeoCoder(dataStore, loggingController) {

    companion object {
        private const val DATA_STORE_KEY = "FORWARD_GEOCODE_CACHE"

        /**
         * One mutex per class, shared by every instance, so all forward geocoders take turns
         * reading and writing the same cache entry.
         */
        private val sharedCacheMutex = Mutex()
    }

    override val cacheMutex: Mutex
        get() = sharedCacheMutex

    override val dataStoreKey: String
        get() = DATA_STORE_KEY

    /**
     * The raw query text is the cache key, so only an identical string is served from cache.
     */
    suspend fun geoCode(
        query: String,
        callback: UseCaseSourceFactory.Binding.Callback<Location>
    ) {
        // See if data is in cache, if so return as is
        if (tryReadFromCache(query, callback)) return

        // Otherwise set up the callback to create the location, then send the request to Here
        val responseCallback = freeze(createGeoCodeResponseCallback(query, callback))
        hereRequestBuilder.forwardGeoCode(query, responseCallback)
    }
}
