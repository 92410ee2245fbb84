/*
 * Declares the geographic operations the domain layer relies on: geocoding in both directions,
 * category and free-text place searches, route calculation, the last known position and a store of
 * recent place search results. Each lookup returns an ObservableUseCaseSource, while saving recent
 * results returns a CompletableUseCaseSource. Search constants shared by all callers sit in the
 * companion object.
 */
package au.com.melneren.toyotalink.domain.repository

import au.com.melneren.support.kotlin.usecase.CompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Location
import au.com.melneren.toyotalink.domain.data.model.geo.Route
import au.com.melneren.toyotalink.domain.data.model.geo.RouteOptions
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult

interface GeoRepository {

    companion object {
        /**
         * Mutable and global, so a change applies to every caller at once, unlike the read-only
         * radius below.
         */
        var searchAgainThreshold: Long = 500
        val nearbySearchRadius: Long = 2500
    }

    fun reverseGeoCode(geoCoordinate: GeoCoordinate): ObservableUseCaseSource<Location>
    fun forwardGeoCode(address: String): ObservableUseCaseSource<Location>
    fun categorySearch(searchCategory: SearchCategory, searchCenter: GeoCoordinate, radiusInMeters: Long, currentLocation: GeoCoordinate?): ObservableUseCaseSource<List<SearchResult>>
    /**
     * Unlike categorySearch, the radius here may be null; both accept a null current location.
     */
    fun placeSearch(query: String, searchCenter: GeoCoordinate, radiusInMeters: Long?, currentLocation: GeoCoordinate?): ObservableUseCaseSource<List<SearchResult>>
    fun calculateRoutes(waypoints: List<GeoCoordinate>, routeOptions: List<RouteOptions>): ObservableUseCaseSource<List<Route>>
    val lastKnownCoordinate: ObservableUseCaseSource<GeoCoordinate>
    fun getRecentPlaceSearchResults(currentLocation: GeoCoordinate?): ObservableUseCaseSource<List<SearchResult>>
    fun setRecentPlaceSearchResults(searchResults: List<SearchResult>): CompletableUseCaseSource
}
