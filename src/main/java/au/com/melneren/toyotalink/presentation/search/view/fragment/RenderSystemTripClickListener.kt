/*
 * Starts drive navigation from a system trip. The click logs two analytics events:
 * OPEN_SYSTEM_TRIP tagged with currentTripName, and NAVIGATE with screen-categorised parameters.
 * It then navigates to the navigation screen with the DRIVE travel mode name. The trip itself is
 * not passed on, and only its stop count reaches analytics.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.view.View
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.geo.TravelMode
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.data.model.logEvent
import com.airbnb.epoxy.EpoxyController

internal class RenderSystemTripClickListener(
    private val trip: Trip,
    private val outer: RenderModelsLambda,
    private val controller: EpoxyController,
    private val currentTripName: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        outer.fragment.analyticsController.logEvent(AnalyticsEvent.OPEN_SYSTEM_TRIP, currentTripName)
        // STOP_COUNT is the size of the trip's stop list, for example 3 for a trip with three
        // stops.
        outer.fragment.analyticsController.logEvent(
            AnalyticsEvent.NAVIGATE,
            outer.fragment.analyticsController.getScreenCategorisedParameters(
                mapOf(
                    AnalyticsParameter.NAME.code to TravelMode.DRIVE.name,
                    AnalyticsParameter.STOP_COUNT.code to trip.stops.size
                )
            )
        )

        val action = SearchFragmentDirections.actionSearchFragmentToNavigationFragment(
            travelMode = TravelMode.DRIVE.name
        )
        outer.fragment.navigate(action)
    }
}
