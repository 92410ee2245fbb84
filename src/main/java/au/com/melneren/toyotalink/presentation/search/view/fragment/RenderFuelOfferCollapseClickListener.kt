/*
 * Handles the tap that collapses the fuel offer card: it clears the fragment's fuelOfferExpanded
 * flag, then re-renders with the places, trips and app update detail held by outer.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.view.View
import au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer
import com.airbnb.epoxy.EpoxyController

internal class RenderFuelOfferCollapseClickListener(
    private val fuelOffer: FuelOffer,
    private val outer: RenderModelsLambda,
    private val controller: EpoxyController
) : View.OnClickListener {
    override fun onClick(view: View?) {
        outer.fragment.fuelOfferExpanded = false
        // Passes this listener's own fuelOffer, not the one held by outer.
        outer.fragment.render(outer.places, outer.trips, outer.appUpdateDetail, fuelOffer)
    }
}
