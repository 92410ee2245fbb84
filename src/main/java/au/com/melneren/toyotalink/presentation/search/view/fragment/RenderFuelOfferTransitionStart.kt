/*
 * Starts the FUEL_OFFER transition on the content layout's background with 400. After a
 * postDelayed of 300 it asks the fragment to reset its scroll position and renders again.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import au.com.melneren.support.android.extension.postDelayed
import au.com.melneren.support.android.extension.tryStartTransition
import au.com.melneren.toyotalink.R

internal class RenderFuelOfferTransitionStart(private val outer: RenderModelsLambda) : () -> Unit {
    override fun invoke() {
        val content = outer.fragment.view!!.findViewById<ConstraintLayout>(R.id.content)
        // Start the fuel offer background transition
        content.background.tryStartTransition("FUEL_OFFER", 400)

        // Shortly after, re-render with the scroll position reset
        postDelayed(300) {
            // The flag is set before render is called, and the block reads outer's fields when it
            // runs, not when invoke was called.
            outer.fragment.resetScrollPositionOnRender = true
            outer.fragment.render(outer.places, outer.trips, outer.appUpdateDetail, outer.fuelOffer)
        }
    }
}
