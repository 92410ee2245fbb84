/*
 * Handles the new-trip button. hasReachedMaxTrips is fixed when the listener is built, so a tap is
 * judged by the trip count known at render time. Below the limit the tap is logged as NEW_TRIP and
 * opens the trip page with a null trip id. At the limit a non-full-screen TooManyTripsError is
 * shown instead.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.view.View
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.data.exception.TooManyTripsError

internal class RenderNewTripClickListener(
    private val outer: RenderModelsLambda,
    private val hasReachedMaxTrips: Boolean
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!hasReachedMaxTrips) {
            outer.fragment.analyticsController.logEvent(AnalyticsEvent.NEW_TRIP)
            val action =
                SearchFragmentDirections.actionSearchFragmentToTripFragment(null)
            outer.fragment.navigate(action)
        } else {
            outer.fragment.showError(
                fullScreen = false,
                error = TooManyTripsError(Application.instance)
            )
        }
    }
}
