/*
 * Keeps a parked-vehicle trip in the user's saved trips in step with the vehicle's connection
 * state. On initialize the presenter subscribes persistently to the connection use case. A
 * connected event strips parked trips and clears the parking reminder notification. A change to
 * disconnected chains the last known coordinate, reverse geocoding and the current trips into a
 * rewritten list with a new parked trip first. The last connection value is carried between events
 * in wasConnectedLastEvent, and every save signals onParkedLocationUpdatedSubject.
 */
package au.com.melneren.toyotalink.presentation.trip.presenter

import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.presenter.Presenter
import au.com.melneren.toyotalink.domain.data.Constants
import au.com.melneren.toyotalink.domain.data.model.geo.Address
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.usecase.geo.GetLastKnownCoordinateUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.ReverseGeoCodeUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetTripsUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetTripsUseCase
import au.com.melneren.toyotalink.presentation.usecase.GetMicroServerIsConnectedUseCase
import au.com.melneren.toyotalink.presentation.view.MainView
import io.reactivex.subjects.PublishSubject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class ParkedLocationPresenter(
        override val kodein: Kodein
) : Presenter<MainView>(), KodeinAware {

    /**
     * Receives true after each trip save made here, whether a parked trip was added or removed; as
     * a PublishSubject it gives late subscribers no earlier values.
     */
    val onParkedLocationUpdatedSubject = PublishSubject.create<Boolean>()

    private val parkedLocationNotificationHelper: ParkedLocationNotificationHelper by instance()
    private val getTripsUseCase: GetTripsUseCase by instance()
    private val setTripsUseCase: SetTripsUseCase by instance()
    private val getLastKnownCoordinateUseCase: GetLastKnownCoordinateUseCase by instance()
    private val getMicroServerIsConnectedUseCase: GetMicroServerIsConnectedUseCase by instance()
    private val reverseGeoCodeUseCase: ReverseGeoCodeUseCase by instance()
    override val loggingController: LoggingController by instance()

    /**
     * Starting at false means a first event of false counts as no change and adds no parked trip,
     * while a first true event still removes one.
     */
    private var wasConnectedLastEvent = false

    override fun initialize(view: MainView) {
        super.initialize(view)

        //when the vehicle disconnects, add a parked vehicle location trip; when it connects, remove it
        execute(getMicroServerIsConnectedUseCase, persistentExecution = true) {
            // For example, previous false and current true gives a change; previous false and
            // current false gives none.
            val connectionStateChanged = wasConnectedLastEvent != it
            wasConnectedLastEvent = it
            when {
                // Connected events run the removal every time, changed or not; repeated true
                // events re-read trips but save only if something was removed.
                it -> {
                    removeParkedLocationTrip()
                    parkedLocationNotificationHelper.removeSetParkingReminderNotification()
                }
                // Only a transition into disconnected adds a trip, so repeated disconnected events
                // do not geocode again.
                connectionStateChanged && !it -> addParkedLocationTrip()
            }
        }
    }

    private fun removeParkedLocationTrip() {
        execute(getTripsUseCase) { trips ->
            val modifiedTrips = trips.filterNot { it.isParkedLocationTrip }
            // Skipping the save when no parked trip was present avoids an update signal for an
            // unchanged list.
            if (modifiedTrips.size != trips.size) {
                saveTrips(modifiedTrips)
            }
        }
    }

    private fun addParkedLocationTrip() {
        execute(getLastKnownCoordinateUseCase) { coordinate ->
            execute(reverseGeoCodeUseCase, ReverseGeoCodeUseCase.Parameters(coordinate)) { location ->
                execute(getTripsUseCase) { trips ->
                    val modifiedTrips = trips.filterNot { it.isParkedLocationTrip }.toMutableList()

                    // True when any home trip's first stop lies within
                    // Constants.IS_AT_COORDINATE_MAX_DISTANCE of the parked coordinate; home trips
                    // with no stops are ignored.
                    val homeLocationNearby = trips.filter {
                        it.isHomeTrip &&
                                it.stops.isNotEmpty() &&
                                it.stops.first().coordinate.distanceTo(coordinate) <= Constants.IS_AT_COORDINATE_MAX_DISTANCE
                    }.isNotEmpty()

                    val parkedLocationTrip = Trip("My Vehicle Location", null, listOf(Trip.Stop(name = "My Vehicle Location", address = location.address.toString(Address.Format.COMPLETE), coordinate = coordinate)), Distance.ZERO)

                    // Earlier parked trips were filtered out above, so the new one replaces them
                    // at the head of the list.
                    modifiedTrips.add(0, parkedLocationTrip)

                    saveTrips(modifiedTrips)

                    // The parking reminder is shown only away from home, after the save has been
                    // requested.
                    if (!homeLocationNearby) {
                        parkedLocationNotificationHelper.showSetParkingReminderNotification(parkedLocationTrip)
                    }
                }
            }
        }
    }

    private fun saveTrips(trips: List<Trip>) {
        execute(
                setTripsUseCase,
                SetTripsUseCase.Parameters(trips)) {
            onParkedLocationUpdatedSubject.onNext(true)
        }
    }

    override fun pause() {
        super.pause()
    }

    override fun resume() {
        super.resume()
    }
}
