/*
 * Opens the trip page for the tapped trip, handing the trip's id to the trip fragment through the
 * SearchFragmentDirections action.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.view.View
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import com.airbnb.epoxy.EpoxyController

internal class RenderTripClickListener(
    private val trip: Trip,
    private val outer: RenderModelsLambda,
    private val controller: EpoxyController
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val action =
            SearchFragmentDirections.actionSearchFragmentToTripFragment(tripId = trip.id)
        outer.fragment.navigate(action)
    }
}
