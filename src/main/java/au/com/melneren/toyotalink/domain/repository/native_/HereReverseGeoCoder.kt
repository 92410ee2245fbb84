/*
 * Resolves a coordinate to a Location, answering from the base class's cache when it can and
 * otherwise asking the Here request builder for a reverse geocode. The cache uses its own
 * data-store key and a mutex shared by every instance of this class.
 */
package au.com.melneren.toyotalink.domain.repository.native_

import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Location
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import kotlinx.coroutines.sync.Mutex

class HereReverseGeoCoder(
    private val hereRequestBuilder: HereRequestBuilder,
    dataStore: SimpleDataStore,
    loggingController: LoggingController
) : HereGeoCoder(dataStore, loggingController) {

    companion object {
        private const val DATA_STORE_KEY = "REVERSE_GEOCODE_CACHE"

        private val sharedCacheMutex = Mutex()
    }

    override val cacheMutex: Mutex
        get() = sharedCacheMutex

    override val dataStoreKey: String
        get() = DATA_STORE_KEY

    suspend fun geoCode(
        geoCoordinate: GeoCoordinate,
        callback: UseCaseSourceFactory.Binding.Callback<Location>
    ) {
        // The coordinate's string form, made with a false flag, is the key for both the cache
        // lookup and the response callback, so both must format it the same way.
        val cacheKey = geoCoordinate.toString(false)

        // See if data is in cache, if so return as is
        if (tryReadFromCache(cacheKey, callback)) return

        val responseCallback = createGeoCodeResponseCallback(cacheKey, callback)
        hereRequestBuilder.reverseGeoCode(geoCoordinate, responseCallback)
    }
}
