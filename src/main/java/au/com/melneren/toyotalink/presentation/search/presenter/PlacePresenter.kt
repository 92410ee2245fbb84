/*
 * Drives a place detail screen. It reverse-geocodes a chosen coordinate and shows the address,
 * then requests walking and driving routes from the map's last known coordinate to that point and
 * renders both travel times. After each route result or route error, it checks whether the
 * coordinate matches the current trip so the view can mark it. Trips load on resume, after a
 * parked-location update, and after a save, and a guard stops overlapping loads.
 */
package au.com.melneren.toyotalink.presentation.search.presenter

import au.com.melneren.support.kotlin.data.mapper.DataMapper
import au.com.melneren.support.kotlin.presenter.Presenter
import au.com.melneren.toyotalink.domain.data.model.exception.HeadunitNavigationUnsupportedException
import au.com.melneren.toyotalink.domain.data.model.exception.NoRouteAvailableException
import au.com.melneren.toyotalink.domain.data.model.geo.FormattedRouteSummary
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Route
import au.com.melneren.toyotalink.domain.data.model.geo.TravelMode
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.data.model.user.HeadunitStatus
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.usecase.geo.CalculateRoutesUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.ReverseGeoCodeUseCase
import au.com.melneren.toyotalink.domain.usecase.observer.FormattedRouteSummaryUseCaseObserver
import au.com.melneren.toyotalink.domain.usecase.user.GetHeadunitStatusUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetMatchesCurrentTripUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetTripsUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripFromUIUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetTripsUseCase
import au.com.melneren.toyotalink.domain.usecase.user.VerifyHeadunitSupportsNavigationUseCase
import au.com.melneren.toyotalink.presentation.data.injection.Modules
import au.com.melneren.toyotalink.presentation.extension.getRouteOptions
import au.com.melneren.toyotalink.presentation.search.view.PlaceView
import au.com.melneren.toyotalink.presentation.usecase.OnParkedLocationUpdatedUseCase
import au.com.melneren.toyotalink.presentation.view.MapPresenter
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class PlacePresenter(override val kodein: Kodein) : Presenter<PlaceView>(), KodeinAware {

	/**
	 * The session id is resolved first because the map presenter below is looked up with it as its
	 * argument, so both refer to the same map session.
	 */
	private val mapSessionId by instance<Int>(tag = Modules.Tag.MAP_SESISON_ID)
	private val mapPresenter by instance<Int, MapPresenter>(arg = mapSessionId)

	private val getTripsUseCase by instance<GetTripsUseCase>()
	private val setTripsUseCase by instance<SetTripsUseCase>()
	private val setCurrentTripUseCase by instance<SetCurrentTripUseCase>()
	private val setCurrentTripFromUIUseCase by instance<SetCurrentTripFromUIUseCase>()
	private val reverseGeoCodeUseCase by instance<ReverseGeoCodeUseCase>()
	internal val calculateRoutesUseCase by instance<CalculateRoutesUseCase>()
	private val onParkedLocationUpdatedUseCase by instance<OnParkedLocationUpdatedUseCase>()
	private val verifyHeadunitSupportsNavigationUseCase by instance<VerifyHeadunitSupportsNavigationUseCase>()
	private val getHeadunitStatusUseCase by instance<GetHeadunitStatusUseCase>()
	private val getMatchesCurrentTripUseCase by instance<GetMatchesCurrentTripUseCase>()

	/**
	 * Turns raw routes into formatted summaries inside the route observer.
	 */
	private val formattedRouteDataMapper by instance<DataMapper<Route, FormattedRouteSummary>>(tag = Modules.Tag.FORMATTED_ROUTE_SUMMARY_DATA_MAPPER)
	private val settings by instance<SimpleDataStore>()

	/**************************
	 * Populate data
	 */

	override fun subscribeObservers() {
	}

	override fun resume() {
		super.resume()

		// Reload the trips whenever the parked location has been updated
		execute(onParkedLocationUpdatedUseCase) { wasParkingSessionUpdated ->
			if (wasParkingSessionUpdated) {
				getTrips()
			}
		}

		// Trips are also loaded right away, because the parked-location observer only reloads when
		// it reports an update.
		getTrips()
	}

	/**************************
	 * Pre-verifications
	 */

	fun getHeadunitStatus(callback: (HeadunitStatus) -> Unit) {
		execute(getHeadunitStatusUseCase) { headunitStatus ->
			callback(headunitStatus)
		}
	}

	/**************************
	 * UI interactions
	 */

	fun sendTripToCar(trip: Trip, forced: Boolean) {
		// Wraps the trip as the current trip, and forced is passed to the use case unchanged.
		val parameters = SetCurrentTripFromUIUseCase.Parameters(Trip.Current(trip), forced)

		// The trip is shown as current on success and on any error except
		// HeadunitNavigationUnsupportedException. The exact class is compared, so a subclass of
		// that exception still marks the trip.
		executeReturnError(setCurrentTripFromUIUseCase, parameters, true) { error ->
			if (error == null || error::class != HeadunitNavigationUnsupportedException::class) {
				view.renderSetAsCurrentTrip(true)
			}
		}
	}

	fun setCurrentTrip(trip: Trip, callback: () -> Unit) {
		execute(setCurrentTripUseCase, SetCurrentTripUseCase.Parameters(Trip.Current(trip)), true) {
			callback()
		}
	}

	/**
	 * Drops reverse-geocode and route requests still being observed, so results for an earlier
	 * coordinate cannot overwrite this one.
	 */
	fun lookupGeoCoordinate(coordinate: GeoCoordinate) {
		removeObservers(reverseGeoCodeUseCase)
		removeObservers(calculateRoutesUseCase)
		view.showLoading(false)
		// Travel time is requested only after the address has been rendered.
		execute(reverseGeoCodeUseCase, ReverseGeoCodeUseCase.Parameters(coordinate), true) { location ->
			view.renderLocation(location)

			calculateTravelTime(coordinate)
		}
	}

	fun calculateTravelTime(coordinate: GeoCoordinate) {
		val requestedCoordinates: List<GeoCoordinate>

		view.clearTravelTime()
		view.showLoading(false)
		// The origin comes first and the destination second; the options below follow the same
		// pattern, walk then drive.
		requestedCoordinates = listOf(mapPresenter.lastKnownCoordinate, coordinate)

		val waypointOptions = listOf(
				settings.getRouteOptions(TravelMode.WALK),
				settings.getRouteOptions(TravelMode.DRIVE)
		)
		val parameters = CalculateRoutesUseCase.Parameters(requestedCoordinates, waypointOptions)
		// Executed with a custom observer so that errors, mapped results and completion are each
		// handled, and the returned disposable is registered below.
		val disposable = calculateRoutesUseCase.execute(parameters, object : FormattedRouteSummaryUseCaseObserver(formattedRouteDataMapper) {

			override fun onError(error: Throwable) {
				removeObservers(calculateRoutesUseCase)
				view.renderTravelTime(null, null)

				checkIfCoordinateIsCurrentTrip(coordinate)

				view.showError(false, error)
			}

			override fun onNextMapped(routeSummaries: List<FormattedRouteSummary>) {
				// Takes the first summary for each travel mode, and a missing mode renders as
				// null. For example, if only a drive route returns, walk is null and only the
				// drive time shows.
				val walkingRouteSummary = routeSummaries.firstOrNull { it.source.routeOptions.travelMode == TravelMode.WALK }
				val driveRouteSummary = routeSummaries.firstOrNull { it.source.routeOptions.travelMode == TravelMode.DRIVE }
				view.renderTravelTime(walkingRouteSummary, driveRouteSummary)

				checkIfCoordinateIsCurrentTrip(coordinate)

				view.showContent()
				// An empty list still shows the content, but it also reports
				// NoRouteAvailableException.
				if (routeSummaries.isEmpty()) {
					view.showError(false, NoRouteAvailableException())
				}
			}

			override fun onComplete() {
				removeObservers(calculateRoutesUseCase)
			}
		})

		// Registering the disposable lets a later removeObservers call cancel this request when a
		// new coordinate is looked up or the stream finishes.
		addObserver(calculateRoutesUseCase, disposable, false)
	}

	fun setTrips(trips: List<Trip>) {
		// Drops any earlier save still being observed, then reloads the trips once this save
		// reports back.
		removeObservers(setTripsUseCase)
		execute(setTripsUseCase, SetTripsUseCase.Parameters(trips)) {
			getTrips()
		}
	}

	/**************************
	 * Use Case calls
	 */

	private fun getTrips() {
		// Returns early while a trips load is already observed, so resume, parked-location updates
		// and saves don't stack duplicate loads.
		if (isObserving(getTripsUseCase)) {
			return
		}

		execute(getTripsUseCase) { trips ->
			view.renderTrips(trips)
		}
	}

	/**
	 * Called after both route success and route error, so the current-trip marker is refreshed
	 * even when no travel time is shown.
	 */
	internal fun checkIfCoordinateIsCurrentTrip(coordinate: GeoCoordinate) {
		val parameters = GetMatchesCurrentTripUseCase.Parameters(coordinate)

		execute(getMatchesCurrentTripUseCase, parameters) { isCurrenTrip ->
			view.renderSetAsCurrentTrip(isCurrenTrip)
		}
	}
}
