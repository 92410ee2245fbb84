/*
 * Shows one trip for viewing and editing: it loads the stored trip list, finds the trip whose id
 * matches `tripId` (or creates, stores and shows a new one when no id was given), renders it, and
 * then asks for walking and driving routes from the last known coordinate through the trip's
 * stops. Edits and deletions work on a copy of the cached `trips` list, write it back through
 * `setTripsUseCase`, and then either reload or leave the screen. The cached list, `originalTrip`
 * and `tripId` are shared state that every load, edit and route request reads. Parked-location
 * trips also load the parking expiry time, and the screen closes when the parked location changes.
 */
package au.com.melneren.toyotalink.presentation.trip.presenter

import au.com.melneren.support.kotlin.data.exception.NoDataException
import au.com.melneren.support.kotlin.data.mapper.DataMapper
import au.com.melneren.support.kotlin.extension.replaceFirst
import au.com.melneren.support.kotlin.extension.replaceFirstOrAdd
import au.com.melneren.support.kotlin.extension.tryLazy
import au.com.melneren.support.kotlin.presenter.Presenter
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.Duration
import au.com.melneren.toyotalink.domain.data.model.exception.HeadunitNavigationUnsupportedException
import au.com.melneren.toyotalink.domain.data.model.exception.NoRouteAvailableException
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.FormattedRouteSummary
import au.com.melneren.toyotalink.domain.data.model.geo.Route
import au.com.melneren.toyotalink.domain.data.model.geo.TravelMode
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.data.model.user.HeadunitStatus
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.usecase.geo.CalculateRoutesUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.GetLastKnownCoordinateUseCase
import au.com.melneren.toyotalink.domain.usecase.observer.FormattedRouteSummaryUseCaseObserver
import au.com.melneren.toyotalink.domain.usecase.user.GetHeadunitStatusUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetMatchesCurrentTripUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetParkingExpiryTimeUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetTripsUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripFromUIUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetTripsUseCase
import au.com.melneren.toyotalink.presentation.data.injection.Modules
import au.com.melneren.toyotalink.presentation.extension.getRouteOptions
import au.com.melneren.toyotalink.presentation.trip.view.TripView
import au.com.melneren.toyotalink.presentation.usecase.OnParkedLocationUpdatedUseCase

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Each dependency is resolved lazily from the given Kodein container through the `by instance`
 * delegates.
 */
class TripPresenter(override val kodein: Kodein) : Presenter<TripView>(), KodeinAware {

    private val getTripsUseCase by instance<GetTripsUseCase>()
    internal val setTripsUseCase by instance<SetTripsUseCase>()
    private val setCurrentTripFromUIUseCase by instance<SetCurrentTripFromUIUseCase>()
    private val setCurrentTripUseCase by instance<SetCurrentTripUseCase>()
    internal val calculateRoutesUseCase by instance<CalculateRoutesUseCase>()
    private val getLastKnownCoordinateUseCase by instance<GetLastKnownCoordinateUseCase>()
    private val onParkedLocationUpdatedUseCase by instance<OnParkedLocationUpdatedUseCase>()
    private val parkedLocationNotificationHelper by instance<ParkedLocationNotificationHelper>()
    internal val getParkingExpiryTimeUseCase by instance<GetParkingExpiryTimeUseCase>()
    private val getMatchesCurrentTripUseCase by instance<GetMatchesCurrentTripUseCase>()
    private val getHeadunitStatusUseCase by instance<GetHeadunitStatusUseCase>()
    /**
     * The tag selects which `DataMapper<Route, FormattedRouteSummary>` binding is injected.
     */
    internal val formattedRouteDataMapper by instance<DataMapper<Route, FormattedRouteSummary>>(tag = Modules.Tag.FORMATTED_ROUTE_SUMMARY_DATA_MAPPER)

    internal val settings by instance<SimpleDataStore>()

    /**
     * The stored trip whose id equals `tripId`, as found by the last load and replaced by
     * `updateTrip`; it stays null until then or when no trip matches.
     */
    internal var originalTrip: Trip? = null
    /**
     * When null, `getTrips` creates a new trip and stores that trip's id here, so later loads find
     * it.
     */
    internal var tripId: String? = null
    /**
     * Null until the first load completes; `resume` uses this to load only once.
     */
    internal var trips: List<Trip>? = null

    var defaultTripName = "New Trip"

    /**
     * Stores the trip id before handing the view to the base presenter.
     */
    fun initialize(view: TripView, tripId: String) {
        this.tripId = tripId
        super.initialize(view)
    }

    override fun resume() {
        super.resume()
        // Later resumes keep the cached list; `refresh` forces a reload.
        if (trips == null) {
            getTrips()
        }

        // When the parked location changes while a parked-location trip is shown, the screen is
        // closed.
        execute(onParkedLocationUpdatedUseCase) { updated ->
            if (updated) {
                originalTrip?.let { trip ->
                    if (trip.isParkedLocationTrip) {
                        view.goBack()
                    }
                }
            }
        }
    }

    fun checkForParkingReminderDeletion() {
        // A null expiry time triggers a reload that re-renders the trip without calculating
        // routes.
        execute(getParkingExpiryTimeUseCase) { parkingExpiryTime ->
            if (parkingExpiryTime.isNull()) {
                getTrips(false)
            }
        }
    }

    fun refresh() {
        getTrips()
    }

    /* Actions */

    fun setParkingReminderAlarm(duration: Duration?) {
        // The alarm is based on the trip's creation time, or on the current time when no trip is
        // loaded.
        val now = originalTrip?.created ?: DateTime()
        parkedLocationNotificationHelper.setParkingReminderAlarm(now, duration) {
            getTrips(false)
        }
    }

    fun setCurrentTrip(trip: Trip, callback: () -> Unit) {
        // The match is checked against `tripId`, not `trip.id`; the current trip is written only
        // when it does not already match, and the callback runs in both cases.
        execute(getMatchesCurrentTripUseCase, GetMatchesCurrentTripUseCase.Parameters(tripId = tripId), persistentExecution = true) { matches ->
            if (!matches) {
                execute(setCurrentTripUseCase, SetCurrentTripUseCase.Parameters(Trip.Current(trip)), persistentExecution = true) {
                    callback()
                }
            } else {
                callback()
            }
        }
    }

    fun getHeadunitStatus(callback: (HeadunitStatus) -> Unit) {
        execute(getHeadunitStatusUseCase) { status ->
            callback(status)
        }
    }

    fun sendTripToCar(trip: Trip, forced: Boolean) {
        // The view shows the trip as current on success and on any error whose class is not
        // exactly `HeadunitNavigationUnsupportedException`.
        executeReturnError(setCurrentTripFromUIUseCase, SetCurrentTripFromUIUseCase.Parameters(Trip.Current(trip), forced), persistentExecution = true) { error ->
            if (error == null || error::class != HeadunitNavigationUnsupportedException::class) {
                view.renderSetAsCurrentTrip(true)
            }
        }
    }

    fun updateTrip(trip: Trip) {
        // Does nothing until the trip list has been loaded.
        trips?.let { trips ->
            removeObservers(setTripsUseCase)
            view.showLoading(false)
            trips.toMutableList().let { list ->
                if (originalTrip != null) {
                    // An existing trip replaces the entry with `originalTrip`'s id, and
                    // `originalTrip` then points to the edited trip.
                    tryLazy {
                        list.replaceFirst(trip) { t -> t.id == originalTrip!!.id }
                        originalTrip = trip
                    }
                } else {
                    tryLazy {
                        // With no loaded original, the entry with `tripId` is replaced, or the
                        // trip is appended when none matches.
                        list.replaceFirstOrAdd(trip) { t -> t.id == tripId }
                    }
                }

                // The cache changes at once, before the save completes.
                this.trips = list

                // Once saved, the list is reloaded so the view re-renders and routes are
                // recalculated.
                execute(setTripsUseCase, SetTripsUseCase.Parameters(list), persistentExecution = true) {
                    getTrips()
                }
            }
        }
    }

    fun deleteTrip(trip: Trip) {
        // The parking notification is cleared even when the trip list has not been loaded.
        if (trip.isParkedLocationTrip) {
            parkedLocationNotificationHelper.clear()
        }

        trips?.let { trips ->
            trips.toMutableList().let { list ->
                if (list.remove(trip)) {
                    this.trips = list

                    execute(setTripsUseCase, SetTripsUseCase.Parameters(this.trips!!), persistentExecution = true) {
                        view.goBack()
                    }
                } else {
                    view.goBack()
                }
            }
        }
    }

    /* Data */

    private fun getTrips(calculateRoute: Boolean = true) {
        // Skips the call while an earlier load is still observed, so loads do not overlap.
        if (isObserving(getTripsUseCase)) {
            return
        }

        view.showLoading(false)
        execute(getTripsUseCase) { data ->
            trips = data
            if (tripId != null) {
                // When no trip has this id, the elvis below shows a `NoDataException`.
                originalTrip = trips?.firstOrNull { trip -> trip.id == tripId }
                originalTrip?.let { trip ->
                    val calcRoute = calculateRoute && trip.stops.size > 0

                    view.clearRoutes()
                    if (trip.isParkedLocationTrip) {
                        // A parked-location trip waits for the expiry time before it renders, and
                        // reads the `originalTrip` field at callback time.
                        execute(getParkingExpiryTimeUseCase, persistentExecution = true) { parkingExpiryTime ->
                            checkIfTripIsCurrentTrip(originalTrip!!)
                            view.render(originalTrip!!, parkingExpiryTime.value)
                            if (calcRoute) {
                                calculateRoute(originalTrip!!)
                            }
                            else {
                                view.showContent()
                            }
                        }
                    } else {
                        checkIfTripIsCurrentTrip(trip)
                        view.render(trip, null)
                        if (calcRoute) {
                            calculateRoute(trip)
                        }
                        else {
                            view.showContent()
                        }
                    }
                } ?: view.showError(false, NoDataException())
            } else {
                // With no id, a new empty trip is created, its id kept, the trip appended and the
                // list saved; then the view gets the trip and empty walk and drive summaries.
                Trip(defaultTripName, null, emptyList(), Distance.ZERO).let { trip ->
                    tripId = trip.id
                    data.toMutableList().let { list ->
                        list.add(trip)

                        execute(setTripsUseCase, SetTripsUseCase.Parameters(list)) {
                            trips = list
                            view.render(trip, null)
                            view.render(null as FormattedRouteSummary?, null as FormattedRouteSummary?)
                            view.showContent()
                        }
                    }
                }
            }
        }
    }

    /**
     * The last known coordinate becomes the route's first point; for stops A and B the points are
     * [current, A, B], and one walk and one drive option are requested.
     */
    internal fun calculateRoute(trip: Trip) {
        execute(getLastKnownCoordinateUseCase) { currentCoordinate ->
            view.showLoading(false)
            trip.stops.map { it.coordinate }.toMutableList().apply {
                add(0, currentCoordinate)
            }.run {
                CalculateRoutesUseCase.Parameters(this, listOf(
                        settings.getRouteOptions(TravelMode.WALK),
                        settings.getRouteOptions(TravelMode.DRIVE)
                )).let { parameters ->
                    val observer = object : FormattedRouteSummaryUseCaseObserver(formattedRouteDataMapper) {
                        // On failure, the observer is detached, old routes are cleared and the
                        // error is shown.
                        override fun onError(error: Throwable) {
                            removeObservers(calculateRoutesUseCase)
                            view.clearRoutes()
                            view.showError(false, error)
                        }

                        // Takes the first summary for each mode, and a missing mode renders as
                        // null; an empty result renders both as null and then shows
                        // `NoRouteAvailableException`.
                        override fun onNextMapped(data: List<FormattedRouteSummary>) {
                            val walkRouteSummary = data.firstOrNull { it.source.routeOptions.travelMode == TravelMode.WALK }
                            val driveRouteSummary = data.firstOrNull { it.source.routeOptions.travelMode == TravelMode.DRIVE }
                            view.clearRoutes()
                            view.render(walkRouteSummary, driveRouteSummary)
                            view.showContent()
                            if (data.isEmpty()) {
                                view.showError(false, NoRouteAvailableException())
                            }
                        }

                        // Detaches once route calculation finishes.
                        override fun onComplete() {
                            removeObservers(calculateRoutesUseCase)
                        }
                    }

                    // The returned subscription is registered so `removeObservers` can detach it
                    // later.
                    addObserver(calculateRoutesUseCase.execute(parameters, observer))
                }
            }
        }
    }

    internal fun checkIfTripIsCurrentTrip(trip: Trip) {
        // Matches against the `tripId` field, not the given trip's id.
        execute(getMatchesCurrentTripUseCase, GetMatchesCurrentTripUseCase.Parameters(tripId = tripId)) { matches ->
            view.renderSetAsCurrentTrip(matches)
        }
    }
}
