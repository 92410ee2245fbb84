/*
 * Turns a tap on the fuel offer card into a fuel offer category search. The card is collapsed and
 * re-rendered first. The search field then receives the title-cased name of
 * SearchCategory.FUEL_OFFER, and the fragment searches at once.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import au.com.melneren.support.kotlin.extension.toTitleCase
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory
import au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer
import com.airbnb.epoxy.EpoxyController

internal class RenderFuelOfferSearchClickListener(
    private val fuelOffer: FuelOffer,
    private val outer: RenderModelsLambda,
    private val controller: EpoxyController
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Collapse the fuel offer, then run a category search for fuel offers.
        outer.fragment.fuelOfferExpanded = false
        outer.fragment.render(outer.places, outer.trips, outer.appUpdateDetail, fuelOffer)
        // Throws a NullPointerException if the fragment has no view at this point.
        outer.fragment.view!!.findViewById<AppCompatEditText>(R.id.search_query)
            .setText(SearchCategory.FUEL_OFFER.name.toTitleCase())
        outer.fragment.performSearch(immediate = true)
    }
}
