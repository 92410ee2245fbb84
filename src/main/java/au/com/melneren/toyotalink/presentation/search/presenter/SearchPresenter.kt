/*
 * Drives a place-search screen. It runs category and free-text searches and renders the hits, or,
 * when no search is shown, renders recent results with saved trips, the current trip and optional
 * app-update details. The recent path runs getRecentSearchResults, then getTrips, then the
 * current-trip lookup, and ends in view.renderRecent. The flag isLastRenderRecentSearches is
 * shared state: searches clear it and a successful trips load sets it. While it is set, the
 * listeners started in resume and the update check refresh the recent view, and they leave search
 * results alone while it is clear. Collaborators are resolved lazily from the injected Kodein
 * container.
 */
package au.com.melneren.toyotalink.presentation.search.presenter

import android.content.Context

import au.com.melneren.support.android.usecase.GetInterprocessMessageUseCase
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.extension.replaceFirstOrAdd
import au.com.melneren.support.kotlin.extension.replaceWithBoldHtml
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.presenter.Presenter
import au.com.melneren.support.kotlin.usecase.observer.DefaultObservableUseCaseObserver
import au.com.melneren.support.kotlin.usecase.observer.ObservableUseCaseObserver
import au.com.melneren.support.kotlin.usecase.observer.SingleUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.geo.Address
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer
import au.com.melneren.toyotalink.domain.data.model.user.AppUpdateDetail
import au.com.melneren.toyotalink.domain.usecase.geo.AddRecentPlaceSearchResultUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.CategorySearchUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.GetRecentPlaceSearchResultsUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.PlaceSearchUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.ReverseGeoCodeUseCase
import au.com.melneren.toyotalink.domain.usecase.mytoyota.GetFuelOfferUseCase
import au.com.melneren.toyotalink.domain.usecase.mytoyota.LoginUseCase
import au.com.melneren.toyotalink.domain.usecase.user.CheckForAppUpdateUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetCurrentTripUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetTripsUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetTripsUseCase
import au.com.melneren.toyotalink.presentation.data.exception.NoDataAvailableError
import au.com.melneren.toyotalink.presentation.search.view.SearchView
import au.com.melneren.toyotalink.presentation.usecase.OnParkedLocationUpdatedUseCase
import au.com.melneren.toyotalink.presentation.util.AppUpdateHelper

import com.here.android.mpa.common.LocationDataSource

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class SearchPresenter(override val kodein: Kodein) : Presenter<SearchView>(), KodeinAware {

    override val loggingController: LoggingController by instance()

    private val context: Context by instance()
    private val analyticsController: AnalyticsController by instance()
    private val placeSearchUseCase: PlaceSearchUseCase by instance()
    private val categorySearchUseCase: CategorySearchUseCase by instance()
    private val setCurrentTripUseCase: SetCurrentTripUseCase by instance()
    private val getCurrentTripUseCase: GetCurrentTripUseCase by instance()
    private val addRecentPlaceSearchResultUseCase: AddRecentPlaceSearchResultUseCase by instance()
    private val getRecentPlaceSearchResultsUseCase: GetRecentPlaceSearchResultsUseCase by instance()
    private val onParkedLocationUpdatedUseCase: OnParkedLocationUpdatedUseCase by instance()
    private val reverseGeoCodeUseCase: ReverseGeoCodeUseCase by instance()
    private val getTripsUseCase: GetTripsUseCase by instance()
    private val setTripsUseCase: SetTripsUseCase by instance()
    private val loginUseCase: LoginUseCase by instance()
    private val getFuelOfferUseCase: GetFuelOfferUseCase by instance()
    private val getInterprocessMessageUseCase: GetInterprocessMessageUseCase by instance()
    private val locationDataSource: LocationDataSource by instance()
    private val checkForAppUpdateUseCase: CheckForAppUpdateUseCase by instance()
    private val appUpdateHelper: AppUpdateHelper by instance()

    /**
     * True only after a trips load succeeded on the recent path and no search has rendered since;
     * resume listeners and the update check read it before refreshing.
     */
    private var isLastRenderRecentSearches = false
    /**
     * Holds only a non-mandatory update; mandatory ones are dropped to null before storing.
     */
    private var optionalAppUpdateDetail: AppUpdateDetail? = null
    private var fuelOffer: FuelOffer? = null

    /**
     * Recomputed on every read from the location source; null when no fix is known, and passed
     * as-is to the search and recent-place use cases.
     */
    private val lastKnownCoordinate get() = locationDataSource.lastKnownLocation?.let { GeoCoordinate(it.latitude, it.longitude) }

    override fun resume() {
        super.resume()

        // Only this single message type is requested from the interprocess use case.
        val navigationMessages = listOf("MESSAGE_HEADUNIT_NAVIGATION_HANDOVER")
        // The message payload is ignored; any delivery just triggers a recent-view refresh when
        // that view is showing.
        execute(getInterprocessMessageUseCase, GetInterprocessMessageUseCase.Parameters(navigationMessages), callback = { _ ->

            if (isLastRenderRecentSearches) {
                getRecentSearchResults()
            }
        })

        // The Boolean result gates the refresh, so a parked-location callback with false never
        // reloads the recent list.
        execute(onParkedLocationUpdatedUseCase, callback = {
            if (it && isLastRenderRecentSearches) {
                getRecentSearchResults()
            }
        })

        getFuelOffer()

        checkForOptionalAppUpdate()
    }

    /**
     * Each emitted list goes to getTrips. On error the chain still runs with an empty list, so
     * trips and the current trip render without recent places. getTrips returns at once while a
     * trips load is still observed, so an emission in that window is dropped.
     */
    fun getRecentSearchResults() {
        addObserver(getRecentPlaceSearchResultsUseCase.execute(observer = object : ObservableUseCaseObserver<List<SearchResult>>() {
            override fun onError(error: Throwable) {
                removeObservers(getRecentPlaceSearchResultsUseCase)
                getTrips(emptyList())
            }

            override fun onNext(result: List<SearchResult>) {
                getTrips(result)
            }

            override fun onComplete() {
                removeObservers(getRecentPlaceSearchResultsUseCase)
            }
        }))
    }

    fun onSearchResultSelected(searchResult: SearchResult) {
        // Only Place results are stored as recents, together with the last known coordinate, which
        // may be null.
        if (searchResult is SearchResult.Place) {
            val parameters = AddRecentPlaceSearchResultUseCase.Parameters(searchResult, lastKnownCoordinate)
            addRecentPlaceSearchResultUseCase.execute(parameters, observer = object : DefaultObservableUseCaseObserver<List<SearchResult>>() {
                override fun onError(error: Throwable) {
                    super.onError(error)
                }

                override fun onNext(result: List<SearchResult>) {
                    super.onNext(result)
                }
            })
        }
    }

    /**
     * Renders category hits with an empty trip list and clears the recent-view flag, so later
     * resume events no longer replace the results.
     */
    fun search(searchCategory: SearchCategory, queryCenter: GeoCoordinate, radiusInMeters: Long) {
        view.showLoading(false)

        analyticsController.logEvent(AnalyticsEvent.CATEGORY_SEARCH, name = searchCategory.name)

        // Old observers of this use case are removed before the new request is started.
        removeObservers(categorySearchUseCase)
        execute(categorySearchUseCase, CategorySearchUseCase.Parameters(queryCenter, searchCategory, radiusInMeters, lastKnownCoordinate), showError = true, callback = { searchResultList ->

            isLastRenderRecentSearches = false
            view.render(searchResultList, emptyList())
            view.showContent()
            view.showLoading(false)
        })
    }

    /**
     * A trimmed query that SearchCategory recognises is handed to the category overload, which
     * logs its own analytics event, and this method then returns.
     */
    fun search(query: String, queryCenter: GeoCoordinate, radiusInMeters: Long) {
        val trimmedQuery = query.trim()

        SearchCategory.fromSearchQuery(trimmedQuery)?.let { category ->
            search(category, queryCenter, radiusInMeters)
            return
        }
        view.showLoading(false)

        // The analytics name is the untrimmed query, while the search itself uses the trimmed
        // text.
        analyticsController.logEvent(AnalyticsEvent.QUERY_SEARCH, name = query)

        removeObservers(placeSearchUseCase)
        // After place hits arrive, saved trips are loaded and filtered. A trip is kept if it has
        // stops and either its name contains the query, ignoring case, or it has exactly one stop
        // whose address contains it. For the query "park", a trip with one stop at "12 Park St"
        // matches, but with a second stop it does not unless its name matches. Kept names get bold
        // HTML highlights.
        execute(placeSearchUseCase, PlaceSearchUseCase.Parameters(trimmedQuery, queryCenter, currentLocation = lastKnownCoordinate), showError = true, callback = { searchResultList ->

            isLastRenderRecentSearches = false
            execute(getTripsUseCase, showError = true, callback = { it: List<Trip> ->
                val trips = it
                        .filter { it.stops.isNotEmpty() && (it.name.contains(trimmedQuery, true) || (it.stops.size == 1 && it.stops.first().address.contains(trimmedQuery, true))) }
                        .map { it.copy(nameHighlighted = it.name.replaceWithBoldHtml(trimmedQuery, true)) }

                view.render(searchResultList, trips)
                view.showContent()
                view.showLoading(false)
            })
        })
    }

    /**
     * Only place-search observers are removed; a running category search is not touched.
     */
    fun cancelSearch() {
        removeObservers(placeSearchUseCase)

        view.showContent()
    }

    fun setTrips(trips: List<Trip>) {
        // After saving, the recent view is reloaded, and that reload sets the recent-view flag
        // once trips load.
        removeObservers(setTripsUseCase)
        execute(setTripsUseCase, SetTripsUseCase.Parameters(trips), callback = {
            getRecentSearchResults()
        })
    }

    fun clearCurrentTrip() {
        // Runs the current-trip setter with null parameters, then reloads the recent results.
        execute(setCurrentTripUseCase, null, true, callback = {
            getRecentSearchResults()
        })
    }

    fun addCoordinateToTrip(tripId: String, name: String, coordinate: GeoCoordinate) {
        // The coordinate is reverse-geocoded, and the COMPLETE-format address string becomes the
        // stop's address.
        execute(reverseGeoCodeUseCase, ReverseGeoCodeUseCase.Parameters(coordinate), callback = { location ->
            addStopToTrip(tripId, name, location.address.toString(Address.Format.COMPLETE), coordinate)
        })
    }

    fun addStopToTrip(tripId: String, name: String, address: String, coordinate: GeoCoordinate?) {
        // A missing coordinate shows NoDataAvailableError and returns before any trip is loaded or
        // changed.
        coordinate ?: run {
            view.showError(false, NoDataAvailableError(context))
            return
        }
        view.showLoading(false)

        execute(getTripsUseCase, callback = { trips ->

            trips.find { trip -> tripId.equals(trip.id, true) }?.let { trip ->

                val stops = trip.stops.toMutableList().apply {
                    add(Trip.Stop(name, address, coordinate))
                }

                // The trip is rebuilt with the extra stop, keeping id, name, distance and created,
                // with an empty string in the third position.
                val updatedTrip = Trip(trip.id, trip.name, "", stops, trip.distance, trip.created)
                // The match came from this same list, so replaceFirstOrAdd swaps it in place by id
                // rather than appending.
                val newTrips = trips.toMutableList().apply { replaceFirstOrAdd(updatedTrip) { it.id == updatedTrip.id } }

                execute(setTripsUseCase, SetTripsUseCase.Parameters(newTrips), callback = {
                    view.goBack()
                })
            }
        })
    }

    fun onAppUpdatedPressed(appUpdateDetail: AppUpdateDetail?) {
        appUpdateHelper.openAppStorePage(appUpdateDetail)
    }

    /**
     * A check already being observed is not restarted. Otherwise the stored detail is reset to
     * null before the request.
     */
    private fun checkForOptionalAppUpdate() {
        if (isObserving(checkForAppUpdateUseCase))
            return
        optionalAppUpdateDetail = null

        execute(checkForAppUpdateUseCase) { appUpdateDetailNullableValue ->
            val refresh = optionalAppUpdateDetail != appUpdateDetailNullableValue.value
            val appUpdateDetail = appUpdateDetailNullableValue.value
            // Mandatory updates are never kept as the optional detail.
            optionalAppUpdateDetail = if (appUpdateDetail == null || appUpdateDetail.isMandatory)
                null
            else
                appUpdateDetail
            if (refresh && isLastRenderRecentSearches)
                getRecentSearchResults()
        }
    }

    /**
     * Only one trips load runs at a time; a call while one is observed returns without rendering.
     */
    private fun getTrips(recentSearchResults: List<SearchResult>) {
        if (isObserving(getTripsUseCase)) {
            return
        }
        val observer = object : SingleUseCaseObserver<List<Trip>>() {
            override fun onError(error: Throwable) {
                removeObservers(getTripsUseCase)
                // On failure the recent view renders with no trips and the recent-view flag is
                // left unchanged.
                execute(getCurrentTripUseCase, null, showError = true, callback = { currentTrip ->
                    view.renderRecent(recentSearchResults, emptyList(), currentTrip.value, optionalAppUpdateDetail, fuelOffer)
                })
            }

            override fun onResult(trips: List<Trip>) {
                // Set before the current-trip lookup, so resume listeners treat the recent view as
                // shown even while that lookup is still pending.
                isLastRenderRecentSearches = true
                removeObservers(getTripsUseCase)
                execute(getCurrentTripUseCase, null, showError = true, callback = { currentTrip ->
                    view.renderRecent(recentSearchResults, trips, currentTrip.value, optionalAppUpdateDetail, fuelOffer)
                })
            }
        }
        addObserver(getTripsUseCase, getTripsUseCase.execute(observer = observer), false)
    }

    private fun getFuelOffer() {
    }
}
