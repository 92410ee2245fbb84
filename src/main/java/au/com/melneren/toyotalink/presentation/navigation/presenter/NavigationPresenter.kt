/*
 * Drives a navigation screen by loading the stored current trip, taking the last known coordinate
 * and calculating a route from there to the trip's first remaining stop, then passing the first
 * route to the view. Before rendering, a trip that lacks a current stop or start times has them
 * filled in and saved. Route preferences go straight through the settings store on every read and
 * write. A cross-process handover message shows an error and sends the view home. Observers
 * persist across pauses, so each loader checks isObserving before executing again.
 */
package au.com.melneren.toyotalink.presentation.navigation.presenter

import au.com.melneren.support.android.usecase.GetInterprocessMessageUseCase
import au.com.melneren.support.kotlin.data.exception.NoDataException
import au.com.melneren.support.kotlin.presenter.Presenter
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.toyotalink.domain.data.model.geo.RouteOptions
import au.com.melneren.toyotalink.domain.data.model.geo.TravelMode
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.usecase.geo.CalculateRoutesUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.GetLastKnownCoordinateUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetCurrentTripUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripUseCase
import au.com.melneren.toyotalink.presentation.data.exception.TripAutoHandOverMessage
import au.com.melneren.toyotalink.presentation.extension.getRouteOptions
import au.com.melneren.toyotalink.presentation.navigation.view.NavigationView
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class NavigationPresenter(override val kodein: Kodein) : Presenter<NavigationView>(), KodeinAware {

    /**
     * Observers stay registered while paused, so resume relies on the isObserving checks below to
     * avoid starting the same use cases twice.
     */
    override val removeObserversOnPause = false

    private val getCurrentTripUseCase: GetCurrentTripUseCase by instance()
    internal val calculateRoutesUseCase: CalculateRoutesUseCase by instance()
    private val getLastKnownCoordinateUseCase: GetLastKnownCoordinateUseCase by instance()
    private val setCurrentTripUseCase: SetCurrentTripUseCase by instance()
    internal val settings: SimpleDataStore by instance()
    private val getInterprocessMessageUseCase: GetInterprocessMessageUseCase by instance()

    /**
     * Set to true only once a trip has been found, so later resumes skip reloading it.
     */
    private var hasCurrentTrip = false
    /**
     * Assigned only after a route has been rendered, so recalculateRoute and
     * markCurrentStopReached do nothing until then.
     */
    private var currentTrip: Trip.Current? = null
    var travelMode: TravelMode = TravelMode.DRIVE

    var avoidTollways: Boolean
        get() = settings.getBoolean("AVOID_TOLLWAYS", false)!!
        set(value) = settings.put("AVOID_TOLLWAYS", value)

    /**
     * A stored name that matches no RouteType constant falls back to FASTEST, as does a missing
     * key.
     */
    public var routeType: RouteOptions.RouteType
        get() = settings.getString("ROUTE_TYPE", RouteOptions.RouteType.FASTEST.name)!!
            .let { typeName -> RouteOptions.RouteType.values().find { it.name == typeName } ?: RouteOptions.RouteType.FASTEST }
        set(value) = settings.put("ROUTE_TYPE", value.name)

    override fun resume() {
        super.resume()

        if (!hasCurrentTrip)
            getCurrentTrip()

        listenForNavigationToHeadunitHandover()
    }

    fun clearCurrentTrip(callback: () -> Unit) {
        currentTrip = null
        // Runs setCurrentTripUseCase with no parameters and calls back once it delivers.
        execute(setCurrentTripUseCase) { callback() }
    }

    fun markCurrentStopReached(callback: () -> Unit) {
        currentTrip?.let {
            // Index 1 of remainingStops becomes the current stop, so remaining [A, B, C] gives B.
            // With one remaining stop getOrNull yields null. This local copy is only saved, not
            // assigned to the currentTrip field.
            val currentTrip = it.copy(
                currentStop = it.remainingStops().getOrNull(1),
                currentStopStartTime = DateTime()
            )

            execute(setCurrentTripUseCase, SetCurrentTripUseCase.Parameters(currentTrip)) { callback() }
        }
    }

    /**
     * Recalculates the current trip route from current location to next destination
     */
    fun recalculateRoute() {
        currentTrip?.let {
            calculateTripRoute(it)
        }
    }

    /**
     * Proceeds to retrieve the next stop, then pulls the route based on location to the next stop.
     */
    fun navigateToNextStop() {
        // Does nothing if the trip use case is still being observed.
        getCurrentTrip()
    }

    /**
     * Listens for this app to be handedover, if required.
     */
    private fun listenForNavigationToHeadunitHandover() {
        // Registers the handover listener at most once across resumes.
        if (isObserving(getInterprocessMessageUseCase)) return

        val params = GetInterprocessMessageUseCase.Parameters(listOf("MESSAGE_HEADUNIT_NAVIGATION_HANDOVER"))

        execute(
            getInterprocessMessageUseCase,
            params
        ) {
            view.showError(false, TripAutoHandOverMessage(kodein))
            view.abortToHomeScreen()
        }
    }

    /**
     * Calculates the route required to travel from the user's current coordinate to the currentTrip's first
     * remaining stop's coordinate.
     */
    private fun calculateTripRoute(
        trip: Trip.Current
    ) {
        // Runs in two stages, first the coordinate and then the route request built from it.
        execute(getLastKnownCoordinateUseCase, null, true) { userCoordinate ->
            val isNavigatingToTripDestination = trip.remainingStops().size == 1
            // The route has just two points: the user's coordinate and the coordinate of the first
            // remaining stop.
            val routePoints = listOf(userCoordinate, trip.remainingStops().map { it.coordinate }.first())
            val routeOptions = settings.getRouteOptions(travelMode)

            var params = CalculateRoutesUseCase.Parameters(waypoints = routePoints, routeOptions = listOf(routeOptions))

            // Only the first returned route is rendered; an empty result is reported as
            // NoDataException.
            execute(calculateRoutesUseCase, params) {
                if (it.isNotEmpty()) {
                    // The field and the view are updated only after any missing start data has
                    // been saved.
                    flagCurrentTripStarted(trip) { updatedTrip ->
                        currentTrip = updatedTrip

                        view.render(updatedTrip,
                            it.first(),
                            routeOptions,
                            isNavigatingToTripDestination)
                        view.showContent()
                    }
                } else {
                    showError(false, NoDataException())
                }
            }
        }
    }

    private fun getCurrentTrip() {
        if (isObserving(getCurrentTripUseCase)) return

        // Loading is shown before the fetch; it is cleared by showContent or by an error.
        view.showLoading(false)

        execute(getCurrentTripUseCase, null, false) { it ->
            val trip = it.value

            // A null trip value is shown as NoDataException and leaves hasCurrentTrip false, so
            // the next resume retries.
            if (trip != null) {
                hasCurrentTrip = true

                // navigating
                calculateTripRoute(trip)
            } else {
                showError(false, NoDataException())
            }
        }
    }

    internal fun flagCurrentTripStarted(
        currentTrip: Trip.Current,
        callback: (currentTrip: Trip.Current) -> Unit
    ) {
        // With neither a current stop nor any stops there is nothing to start, and the callback is
        // not called.
        if (currentTrip.currentStop == null && currentTrip.trip.stops.isEmpty()) {
            showError(false, NoDataException())
        }
        else if (currentTrip.startTime == null || currentTrip.currentStopStartTime == null) {
            // Fills only the missing fields: a trip with startTime set but no currentStopStartTime
            // keeps its startTime, gets the current time as currentStopStartTime, and gets the
            // first stop if currentStop is null. The copy is saved before the callback gets it,
            // while complete trips skip the save.
            val updatedCurrentTrip = currentTrip.copy(
                currentStop = currentTrip.currentStop ?: currentTrip.trip.stops.first(),
                startTime = currentTrip.startTime ?: DateTime(),
                currentStopStartTime = currentTrip.currentStopStartTime ?: DateTime()
            )

            execute(setCurrentTripUseCase, SetCurrentTripUseCase.Parameters(updatedCurrentTrip)) { callback(updatedCurrentTrip) }
        } else
            callback(currentTrip)
    }
}
