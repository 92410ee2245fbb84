/*
 * Declares what a place screen draws: a location, related trips, whether it is the current trip,
 * and travel times. Either travel-time summary may be null, and clearTravelTime removes both.
 */
package au.com.melneren.toyotalink.presentation.search.view

import au.com.melneren.support.kotlin.view.View
import au.com.melneren.toyotalink.domain.data.model.geo.FormattedRouteSummary
import au.com.melneren.toyotalink.domain.data.model.geo.Location
import au.com.melneren.toyotalink.domain.data.model.geo.Trip

interface PlaceView : View {
    fun renderSetAsCurrentTrip(isSetAsCurrentTrip: Boolean)
    fun clearTravelTime()
    fun renderLocation(location: Location)
    fun renderTravelTime(
        walkingRouteSummary: FormattedRouteSummary?,
        drivingRouteSummary: FormattedRouteSummary?
    )

    fun renderTrips(trips: List<Trip>)
}
