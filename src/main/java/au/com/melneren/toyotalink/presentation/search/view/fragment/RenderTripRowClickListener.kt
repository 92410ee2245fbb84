/*
 * Handles a tap on a trip row. It reads the fragment's searchMode once per click to choose between
 * adding a stop and opening the trip.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.view.View
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.presentation.data.exception.NoDataAvailableError
import com.airbnb.epoxy.EpoxyController

internal class RenderTripRowClickListener(
    private val trip: Trip,
    private val outer: RenderModelsLambda,
    private val controller: EpoxyController
) : View.OnClickListener {
    override fun onClick(view: View?) {

        val searchMode = outer.fragment.searchMode

        // In TRIP_ADD_STOP mode the trip's first stop is added to the current trip;
        // in any other mode the trip is opened in the trip page.
        when (searchMode) {
            SearchFragment.SearchMode.TRIP_ADD_STOP -> {
                // Only the first stop's name, address and coordinate are passed on. The elvis
                // branch runs when the let block yields null, as it does for a trip with no stops,
                // and it shows a non-full-screen NoDataAvailableError.
                trip.stops.firstOrNull()?.let { stop ->
                    outer.fragment
                        .addStopToTrip(stop.name, stop.address, stop.coordinate)
                } ?: outer.fragment.showError(
                    fullScreen = false,
                    error = NoDataAvailableError(outer.fragment.applicationContext)
                )
            }
            else -> {
                // Logs OPEN_SYSTEM_TRIP with the trip name and whether its stop list is empty; a
                // trip with zero stops logs IS_EMPTY as true and still opens.
                outer.fragment.analyticsController.logEvent(
                    AnalyticsEvent.OPEN_SYSTEM_TRIP,
                    outer.fragment.analyticsController.getScreenCategorisedParameters(
                        mapOf(
                            AnalyticsParameter.NAME.code to trip.name,
                            AnalyticsParameter.IS_EMPTY.code to trip.stops.isEmpty()
                        )
                    )
                )
                // Navigates with the trip's id, the same action the trip card listeners use.
                val action =
                    SearchFragmentDirections.actionSearchFragmentToTripFragment(tripId = trip.id)
                outer.fragment.navigate(action)
            }
        }
    }
}
