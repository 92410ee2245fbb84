/*
 * Builds GET requests for a HERE search API: place suggestions, category browsing, free-text
 * discovery, and forward and reverse geocoding. Each request is passed to HttpClientHelper.get
 * along with the shared logging controller and the caller's callback, which is typed for a
 * HereSearchResponse. Every request carries the API key given at construction. The three place
 * searches share addLocalityRestriction, which chooses between a radius circle and an
 * Australia-wide area biased to the coordinate. The base URL is read from the companion on each
 * call, so changing it affects only later requests.
 */
package au.com.melneren.toyotalink.domain.repository.native_

import au.com.melneren.support.kotlin.data.HttpClientHelper
import au.com.melneren.support.kotlin.extension.isNullOrZero
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory
import au.com.melneren.toyotalink.domain.data.model.here.HereSearchResponse
import au.com.melneren.toyotalink.domain.extension.appendAll
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.invoke
import io.ktor.http.ParametersBuilder
import io.ktor.http.takeFrom

class HereRequestBuilder(
    private val apiKey: String,
    private val loggingController: LoggingController
) {
    /**
     * Only this search accepts a null radius. Results are capped at 20, with termsLimit set to 3.
     */
    suspend fun autoSuggest(query: String, geoCoordinate: GeoCoordinate, radiusInMeters: Long?, callback: UseCaseSourceFactory.Binding.Callback<HereSearchResponse>) {
        val builder = HttpRequestBuilder {
            // takeFrom parses the whole URL into the builder, and the parameters appended below
            // are added to its query string.
            takeFrom("${HERE_REST_V7_BASE_URL}autosuggest")
            parameters.appendAll(
                "apiKey" to apiKey,
                "q" to query,
                "limit" to "20",
                "termsLimit" to "3"
            )
            parameters.addLocalityRestriction(geoCoordinate, radiusInMeters)
        }

        // The function returns nothing itself, so the outcome reaches the caller through the
        // callback given to HttpClientHelper.get.
        HttpClientHelper.get(builder, loggingController, callback)
    }

    suspend fun discoverExplore(searchCategory: SearchCategory, geoCoordinate: GeoCoordinate, radiusInMeters: Long, callback: UseCaseSourceFactory.Binding.Callback<HereSearchResponse>) {
        val builder = HttpRequestBuilder {
            takeFrom("${HERE_REST_V7_BASE_URL}browse")
            parameters.appendAll(
                "apiKey" to apiKey,
                "categories" to searchCategory.placesCategories,
                "limit" to "20"
            )
            // requiresAt makes the circle branch also send at. Only this call sets it.
            parameters.addLocalityRestriction(geoCoordinate, radiusInMeters, requiresAt = true)
        }

        HttpClientHelper.get(builder, loggingController, callback)
    }

    suspend fun discoverSearch(query: String, geoCoordinate: GeoCoordinate, radiusInMeters: Long, callback: UseCaseSourceFactory.Binding.Callback<HereSearchResponse>) {
        val builder = HttpRequestBuilder {
            takeFrom("${HERE_REST_V7_BASE_URL}discover")
            parameters.appendAll(
                "apiKey" to apiKey,
                "q" to query,
                "limit" to "20"
            )
            parameters.addLocalityRestriction(geoCoordinate, radiusInMeters)
        }

        HttpClientHelper.get(builder, loggingController, callback)
    }

    /**
     * No position is sent: the query is limited to Australia, and at most one match is asked for.
     */
    suspend fun forwardGeoCode(query: String, callback: UseCaseSourceFactory.Binding.Callback<HereSearchResponse>) {
        val builder = HttpRequestBuilder {
            takeFrom("${HERE_REST_V7_BASE_URL}geocode")
            parameters.appendAll(
                "apiKey" to apiKey,
                "limit" to "1",
                "in" to "countryCode:AUS",
                "q" to query
            )
        }

        HttpClientHelper.get(builder, loggingController, callback)
    }

    suspend fun reverseGeoCode(geoCoordinate: GeoCoordinate, callback: UseCaseSourceFactory.Binding.Callback<HereSearchResponse>) {
        val builder = HttpRequestBuilder {
            // The area is a fixed 50 metre circle around the coordinate, with at most one result.
            takeFrom("${HERE_REST_V7_BASE_URL}revgeocode")
            parameters.appendAll(
                "apiKey" to apiKey,
                "limit" to "1",
                "in" to "circle:${geoCoordinate.latitude},${geoCoordinate.longitude};r=50"
            )
        }

        HttpClientHelper.get(builder, loggingController, callback)
    }

    // Without a radius the search is biased to the position and limited to Australia
    private fun ParametersBuilder.addLocalityRestriction(geoCoordinate: GeoCoordinate, radiusInMeters: Long?, requiresAt: Boolean = false) {
        // Example: with a null or 0 radius it sends at=-33.8,151.2 and in=countryCode:AUS. With a
        // 5000 radius it sends in=circle:-33.8,151.2;r=5000, and adds at only when requiresAt is
        // true.
        if (radiusInMeters.isNullOrZero()) {
            appendAll(
                "at" to "${geoCoordinate.latitude},${geoCoordinate.longitude}",
                "in" to "countryCode:AUS"
            )
        } else {
            append("in", "circle:${geoCoordinate.latitude},${geoCoordinate.longitude};r=$radiusInMeters")
            if (requiresAt) {
                append("at", "${geoCoordinate.latitude},${geoCoordinate.longitude}")
            }
        }
    }

    /**
     * Gives the value sent as the categories parameter, with several codes joined by commas. FUEL
     * and FUEL_OFFER share one list. The when has no else branch, so a new SearchCategory value
     * needs its own branch here for this to compile.
     */
    private val SearchCategory.placesCategories: String
        get() = when (this) {
            SearchCategory.ACCOMMODATION -> "500-5000"
            SearchCategory.ATM -> "700-7010-0108"
            SearchCategory.CAFE -> "100-1100"
            SearchCategory.DEALERSHIP -> "toyota dealership"
            SearchCategory.FUEL, SearchCategory.FUEL_OFFER -> "700-7600-0000,700-7600-0116"
            SearchCategory.PARKING -> "800-8500-0000,800-8500-0177,800-8500-0178"
            SearchCategory.RESTAURANT -> "100-1000"
            SearchCategory.TOILET -> "800-8700-0198"
        }

    companion object {
        /**
         * The base ends with a slash because each endpoint path is appended without one. A setting
         * (process-wide), so another host serving the same API can be used.
         */
        var HERE_REST_V7_BASE_URL = "https://search.hereapi.com/v1/"
    }
}
