/*
 * Serves geo lookups for a GeoRepository: forward and reverse geocoding, autosuggest place search,
 * category searches and a persisted list of recent place searches. Each public method returns an
 * observable or completable use-case source. Most of these launch a coroutine through
 * coroutineLauncher and pass the callback to a request builder or geocoder. Here responses become
 * SearchResult lists through two mappers. Recent results are stored as JSON under one settings key
 * and merged into each place search. Distances are then recomputed from the current location,
 * Unknown items are dropped and the list is sorted.
 */
package au.com.melneren.toyotalink.domain.repository.native_

import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import au.com.melneren.support.kotlin.data.serialization.JsonSerializer
import au.com.melneren.support.kotlin.extension.replaceWithBoldHtml
import au.com.melneren.support.kotlin.extension.tryLazy
import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.CompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource.Companion.just
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory.Companion.createCompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory.Companion.createObservableUseCaseSource
import au.com.melneren.toyotalink.domain.data.mapper.HereSearchItemToSearchResultDataMapper
import au.com.melneren.toyotalink.domain.data.mapper.HereSearchTermToSearchResultDataMapper
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Location
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.data.model.here.HereSearchResponse
import au.com.melneren.toyotalink.domain.data.model.here.PersistedRecentSearchResults
import au.com.melneren.toyotalink.domain.repository.GeoRepository
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import kotlin.math.max
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Implementation of the [GeoRepository] interface that uses Here to obtain geo-code data and parking data from
 * ToyotaLink.
 */
abstract class CommonGeoRepository(
    private val coroutineLauncher: CoroutineLauncher,
    internal val settings: SimpleDataStore,
    internal val loggingController: LoggingController,
    internal val apiKey: String,
    internal val brand: String,
    private val toyotaLinkBaseUrl: String
) : GeoRepository {

    /**
     * Used only by the parking search; every other remote call goes through the Here builder or
     * the geocoders.
     */
    private val toyotaLinkRequestBuilder = ToyotaLinkRequestBuilder(toyotaLinkBaseUrl, loggingController)

    /**
     * One shared instance serves autosuggest, discover-explore and discover-search requests for
     * every call on this repository.
     */
    private val hereRequestBuilder: HereRequestBuilder = HereRequestBuilder(apiKey, loggingController).freeze()

    /**
     * Built once and reused by every reverseGeoCode call, whereas forwardGeoCode builds a new
     * geocoder each time.
     */
    private val hereReverseGeoCoder = HereReverseGeoCoder(hereRequestBuilder, settings, loggingController)

    companion object {

        // Settings key whose value is a JSON-encoded PersistedRecentSearchResults;
        // setRecentPlaceSearchResults writes it and getRecentPlaceSearchResultsInternal reads it.
        private const val KEY_RECENT_PLACE_SEARCH_RESULTS = "RECENT_PLACE_SEARCH_RESULTS"

        // Lower bound on search radii: converted to meters and rounded, it gives 1000, so a
        // requested 250 m becomes 1000 m while 5000 m is kept.
        val MINIMUM_SEARCH_RADIUS: Distance = Distance(1.0, Distance.Unit.KILOMETER)
        private val newLineRegEx: Regex = Regex("""\<br\/?\>""", RegexOption.IGNORE_CASE)

        const val MAX_SEARCH_SUGGESTIONS = 3
        const val MAX_SEARCH_RESULTS = 20
        // Caps how many matching recent results placeSearch puts at the head of its list; storage
        // itself is not capped.
        const val MAX_RECENT_SEARCH_RESULTS = 3
    }

    /**
     * Launches a coroutine through the [CoroutineLauncher].
     */
    private fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = coroutineLauncher.launchCoroutine(block)

    // --------------------------------------------------------------------------------------------
    // region: Map Location Search

    /**
     * @return a [Location] obtained by forward geo-coding the given [address] string to a longitude and latitude.
     * Uses a [HereForwardGeoCoder] to perform the forward geo-code resolution.
     */
    override fun forwardGeoCode(address: String): ObservableUseCaseSource<Location> =
        createObservableUseCaseSource { callback ->
            launchCoroutine {
                // A fresh builder and geocoder are made inside each launched coroutine, so
                // concurrent forward geocodes share no builder state.
                val searchRequestBuilder = HereRequestBuilder(apiKey, loggingController)
                val forwardGeoCoder = HereForwardGeoCoder(searchRequestBuilder, settings, loggingController)
                forwardGeoCoder.geoCode(address, callback)
            }
        }

    /**
     * @return a [Location] obtained by reverse geo-coding the given longitude and latitude to an address string.
     * Uses a [HereReverseGeoCoder] to perform the reverse geo-code resolution.
     */
    override fun reverseGeoCode(geoCoordinate: GeoCoordinate): ObservableUseCaseSource<Location> {
        // The frozen coordinate is what the producer lambda captures and later passes to the
        // shared reverse geocoder.
        val coordinateCopy = geoCoordinate.freeze()
        return createObservableUseCaseSource { callback ->
            launchCoroutine {
                hereReverseGeoCoder.geoCode(coordinateCopy, callback)
            }
        }
    }

    /**
     * @return a list of [SearchResult]s obtained by performing an auto-suggest search on the given [query].
     * Searches are performed against the Here Autosuggest API.
     */
    override fun placeSearch(
        query: String,
        searchCenter: GeoCoordinate,
        radiusInMeters: Long?,
        currentLocation: GeoCoordinate?
    ): ObservableUseCaseSource<List<SearchResult>> {

        // The trimmed query is used for the request, the cache key and matching against recent
        // searches. A whitespace-only query therefore becomes empty and matches every recent
        // result.
        val queryTrimmed = query.trim()
        // A null radius stays null and is passed through as-is; any other value is raised to at
        // least the 1000 m minimum.
        val radiusInMetersClamped = radiusInMeters?.let { max(MINIMUM_SEARCH_RADIUS.toUnit(Distance.Unit.METER).roundToLong(), it) }

        // The cache key built from the trimmed query, current location, center and clamped radius
        // keeps searches that differ in any of these apart. The cached response is then merged
        // with recent results in map.
        return createObservableUseCaseSource<HereSearchResponse> { callback ->
            launchCoroutine {
                hereRequestBuilder.autoSuggest(queryTrimmed, searchCenter, radiusInMetersClamped, callback)
            }
        }.cacheFor(
            "CommonHereGeoRepository.placeSearch(query: ${queryTrimmed}, currentLocation: ${currentLocation?.toString(false)}, searchCenter: ${searchCenter.toString(false)}, radiusInMeters: $radiusInMetersClamped)",
            180_000L
        ).map { response ->
            val searchResults = mutableListOf<SearchResult>()
            // Recent matches go first, at most three, and are already highlighted and flagged as
            // recent.
            val recentResults = recentPlaceSearch(queryTrimmed).take(MAX_RECENT_SEARCH_RESULTS)
            searchResults.addAll(recentResults)
            // Remote results keep everything except Unknown items and places whose id already
            // appears among the recent places, so a place is not listed twice.
            searchResults.addAll(response.toSearchResults().filter {
                when (it) {
                    is SearchResult.Unknown -> false
                    is SearchResult.Place -> !recentResults.any { it1 -> it1 is SearchResult.Place && (it1.id == it.id) }
                    else -> true
                }
            })
            (currentLocation?.let { searchResults.mapToCurrentLocationDistance(it) } ?: searchResults).sortedBy {
                // The sort key is 0 for non-place and recent items, and otherwise the place's
                // distance. sortedBy is stable, so zero-key items keep their order ahead of places
                // with a positive distance.
                when {
                    (it !is SearchResult.Place) || it.isRecent -> 0L
                    else -> it.distance
                }
            }
        }
    }

    /**
     * @return the observable of the [SearchResult]s of the most recent place searches performed by the user.
     */
    override fun getRecentPlaceSearchResults(currentLocation: GeoCoordinate?): ObservableUseCaseSource<List<SearchResult>> =
        createObservableUseCaseSource { callback ->
            val searchResults = getRecentPlaceSearchResultsInternal().mapToCurrentLocationDistance(currentLocation)
            // Emits once and completes synchronously inside the producer; no coroutine is launched
            // because only local settings are read.
            callback.onResult(searchResults)
            callback.onComplete()
        }

    /**
     * Updates the list of the most recent place searches performed by the user.
     */
    override fun setRecentPlaceSearchResults(autoSuggestResults: List<SearchResult>): CompletableUseCaseSource =
        createCompletableUseCaseSource { callback ->
            try {
                // The whole given list replaces whatever was stored before; nothing is merged or
                // trimmed here.
                val persistedResults = PersistedRecentSearchResults(results = autoSuggestResults)
                val encoded = JsonSerializer.encodeToString(PersistedRecentSearchResults.serializer(), persistedResults)

                settings.put(KEY_RECENT_PLACE_SEARCH_RESULTS, encoded)
                callback.onComplete()
            } catch (ex: Throwable) {
                // Any throwable from encoding or settings.put is reported here, and onComplete is
                // then not called.
                callback.onError(ex)
            }
        }

    /**
     * @return the observable that returns a list of [SearchResult]s obtained by performing a POI search based on the
     * [searchCategory] around the given [geoCoordinate] within [radiusInMeters].
     */
    override fun categorySearch(
        searchCategory: SearchCategory,
        geoCoordinate: GeoCoordinate,
        radiusInMeters: Long,
        currentLocation: GeoCoordinate?
    ): ObservableUseCaseSource<List<SearchResult>> {

        val radiusInMetersClamped = max(MINIMUM_SEARCH_RADIUS.toUnit(Distance.Unit.METER).roundToLong(), radiusInMeters)
        // Dealership, fuel-offer and parking results are cached by a key string; other categories
        // go straight to Here discover-explore. Afterwards parking keeps its returned order, while
        // other categories are sorted by distance with non-places keyed 0. Unknown items are
        // removed last in both cases.
        return when (searchCategory) {
            // The dealership search ignores the radius and uses the brand and its own fixed 25 km
            // radius instead.
            SearchCategory.DEALERSHIP -> {
                dealershipSearch(geoCoordinate).cacheFor(
                    "dealershipSearch(brand: ${brand}, geoCoordinate: ${geoCoordinate.toString(false)})",
                    300_000L
                )
            }
            // The fuel-offer search always produces an empty list, so this category yields no
            // results.
            SearchCategory.FUEL_OFFER -> {
                fuelOfferStationSearch(geoCoordinate).cacheFor(
                    "fuelOfferStationSearch(geoCoordinate: ${geoCoordinate.toString(false)})",
                    300_000L
                )
            }
            // Only parking uses the clamped radius together with the ToyotaLink builder.
            SearchCategory.PARKING -> parkingSearchOffStreet(geoCoordinate, radiusInMetersClamped).cacheFor(
                "parkingSearchOffStreet(geoCoordinate: ${geoCoordinate.toString(false)}, radiusInMeters: $radiusInMetersClamped)",
                300_000L
            )
            else -> categorySearchInternal(searchCategory, geoCoordinate, radiusInMetersClamped)
        }.map { searchResults ->
            when {
                (searchCategory == SearchCategory.PARKING) -> searchResults.mapToCurrentLocationDistance(currentLocation)
                else -> searchResults.mapToCurrentLocationDistance(currentLocation).sortedBy { (it as? SearchResult.Place)?.distance ?: 0L }
            }.filter {
                (it !is SearchResult.Unknown)
            }
        }
    }

    /**
     * @return the observable that returns a list of [SearchResult]s obtained by performing a POI search based on the
     * [searchCategory] around the given [geoCoordinate] within [radiusInMeters].
     */
    private fun categorySearchInternal(searchCategory: SearchCategory, geoCoordinate: GeoCoordinate, radiusInMeters: Long): ObservableUseCaseSource<List<SearchResult>> =
        createObservableUseCaseSource<HereSearchResponse> { callback ->
            launchCoroutine {
                // Explore results are converted by toSearchResults, so query-term suggestions, if
                // present, come before items.
                hereRequestBuilder.discoverExplore(searchCategory, geoCoordinate, radiusInMeters, callback)
            }
        }.map { hereSearchResponse ->
            hereSearchResponse.toSearchResults()
        }

    /**
     * The ToyotaLink builder delivers a ready List<SearchResult> to the callback, so no mapping
     * step follows.
     */
    private fun parkingSearchOffStreet(geoCoordinate: GeoCoordinate, radiusInMeters: Long): ObservableUseCaseSource<List<SearchResult>> =
        createObservableUseCaseSource { callback ->
            launchCoroutine {
                toyotaLinkRequestBuilder.parkingSearch(geoCoordinate, radiusInMeters, callback)
            }
        }

    private fun dealershipSearch(geoCoordinate: GeoCoordinate): ObservableUseCaseSource<List<SearchResult>> =
        createObservableUseCaseSource<HereSearchResponse> { callback ->
            launchCoroutine {
                // Fixed search radius for dealerships, independent of the caller's radius.
                val dealershipRadiusInMeters = 25_000L // Set the radius to 25 km
                hereRequestBuilder.discoverSearch(brand, geoCoordinate, dealershipRadiusInMeters, callback)
            }
        }.map { hereSearchResponse ->
            hereSearchResponse.toSearchResults()
        }

    /**
     * Returns an already-filled source with an empty list; the coordinate is not read.
     */
    private fun fuelOfferStationSearch(@Suppress("UNUSED_PARAMETER") geoCoordinate: GeoCoordinate): ObservableUseCaseSource<List<SearchResult>> =
        just(emptyList())

    /**
     * A stored result matches when its title, or a place's vicinity, contains the query ignoring
     * case. Matching places are copied with the query highlighted in bold HTML and marked recent;
     * other matching types are returned unchanged.
     */
    private fun recentPlaceSearch(query: String): List<SearchResult> {
        return getRecentPlaceSearchResultsInternal().filter {
            it.title.contains(query, ignoreCase = true) || (it as? SearchResult.Place)?.vicinity?.contains(query, ignoreCase = true) ?: false
        }.map { searchResult ->
            when (searchResult) {
                is SearchResult.Place -> {
                    // Highlighting applies to both title and vicinity, whichever of them held the
                    // match.
                    searchResult.copy(
                        title = searchResult.title.replaceWithBoldHtml(query, ignoreCase = true),
                        vicinity = searchResult.vicinity.replaceWithBoldHtml(query, ignoreCase = true),
                        isRecent = true
                    )
                }
                else -> searchResult
            }
        }
    }

    /**
     * Starts empty, so a missing settings value yields an empty list.
     */
    private fun getRecentPlaceSearchResultsInternal(): List<SearchResult> {
        var searchResults: List<SearchResult> = emptyList()
        settings.getString(KEY_RECENT_PLACE_SEARCH_RESULTS)?.let { encoded ->
            tryLazy {
                val persistedResults = JsonSerializer.decodeFromString(PersistedRecentSearchResults.serializer(), encoded)
                // The assignment runs only after a successful decode; otherwise the empty default
                // remains.
                searchResults = persistedResults.results
            }
        }
        // Unknown entries are dropped and every stored place is flagged isRecent, so the
        // placeSearch sort keys them as 0.
        return searchResults.filter { it !is SearchResult.Unknown }.map { it ->
            when (it) {
                is SearchResult.Place -> it.copy(isRecent = true)
                else -> it
            }
        }.freeze()
    }

    /**
     * With a null current location the list is returned as-is, keeping whatever distances it
     * already had.
     */
    private fun List<SearchResult>.mapToCurrentLocationDistance(currentLocation: GeoCoordinate?): List<SearchResult> =
        if (currentLocation == null) {
            this
        } else {
            map { searchResult ->
                when (searchResult) {
                    is SearchResult.Place -> {
                        // Places without a coordinate keep their existing distance. Others get the
                        // distance to the current location in meters, truncated by toLong, so
                        // 1234.9 m becomes 1234.
                        val distance =
                            searchResult.coordinate?.let { coordinate ->
                                coordinate.distanceTo(currentLocation).toUnit(Distance.Unit.METER).toLong()
                            } ?: searchResult.distance
                        searchResult.copy(distance = distance)
                    }
                    else -> searchResult
                }
            }.freeze()
        }

    /**
     * Query-term suggestions, when present, are added before the mapped items, which sets their
     * order in the result.
     */
    private fun HereSearchResponse.toSearchResults(): List<SearchResult> {
        val searchResults = mutableListOf<SearchResult>()
        queryTerms?.let { queryTerms ->
            HereSearchTermToSearchResultDataMapper().map(queryTerms).also { searchResults.addAll(it) }
        }
        // Items are always mapped, even when queryTerms is null.
        HereSearchItemToSearchResultDataMapper().map(items).also { searchResults.addAll(it) }
        return searchResults
    }

    // endregion: Location Search
    // --------------------------------------------------------------------------------------------

}
