/*
 * Reverses the FUEL_OFFER transition on the background of the fragment's content layout, passing
 * 1000 alongside the tag; the view!! lookup throws if the fragment has no view.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import au.com.melneren.support.android.extension.tryReverseTransition
import au.com.melneren.toyotalink.R

internal class RenderFuelOfferTransitionReverse(private val outer: RenderModelsLambda) : () -> Unit {
    override fun invoke() {
        val content = outer.fragment.view!!.findViewById<ConstraintLayout>(R.id.content)
        // Reverse the fuel offer background transition
        content.background.tryReverseTransition("FUEL_OFFER", 1000)
    }
}
