/*
 * Provides a TripPresenter each time this binding is invoked, constructing it with the Kodein
 * container looked up through dkodein as the untagged Kodein type.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.trip.presenter.TripPresenter
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object TripPresenterBinding : (NoArgBindingKodein<Any>) -> TripPresenter {
    override fun invoke(receiver: NoArgBindingKodein<Any>): TripPresenter =
        TripPresenter(receiver.dkodein.Instance(TT(object : TypeReference<Kodein>() {}), null))
}
