package au.com.melneren.toyotalink.presentation.trip.view

import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.view.View
import au.com.melneren.toyotalink.domain.data.model.geo.FormattedRouteSummary
import au.com.melneren.toyotalink.domain.data.model.geo.Trip

/**
 * V in MVP.
 * Interface can contain public methods that the presenter calls
 */
interface TripView : View {

    /**
     * The walking and driving summaries arrive in one call. The other render overload takes the
     * trip and its parking expiry instead.
     */
    fun render(walkingRoute: FormattedRouteSummary?, drivingRoute: FormattedRouteSummary?)
    fun render(trip: Trip, parkingExpiryTime: DateTime?)
    fun renderSetAsCurrentTrip(isSetAsCurrentTrip: Boolean)
    fun goBack()
    fun clearRoutes()

}
