/*
 * Handles the tap that expands the fuel offer card. The click first logs EXPAND_FUEL_OFFER, then
 * expands the fragment's bottom sheet. It then sets fuelOfferExpanded and re-renders with outer's
 * places, trips and app update detail plus this listener's fuel offer. It mirrors the collapse
 * listener, with the flag set to true.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.view.View
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer
import com.airbnb.epoxy.EpoxyController
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class RenderFuelOfferExpandClickListener(
    private val fuelOffer: FuelOffer,
    private val outer: RenderModelsLambda,
    private val controller: EpoxyController
) : View.OnClickListener {
    override fun onClick(view: View?) {
        outer.fragment.analyticsController.logEvent(AnalyticsEvent.EXPAND_FUEL_OFFER)
        // Expand the bottom sheet and re-render with the fuel offer expanded.
        outer.fragment.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        outer.fragment.fuelOfferExpanded = true
        outer.fragment.render(outer.places, outer.trips, outer.appUpdateDetail, fuelOffer)
    }
}
