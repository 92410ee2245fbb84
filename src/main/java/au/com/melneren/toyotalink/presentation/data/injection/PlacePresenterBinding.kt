/*
 * Supplies a new PlacePresenter per invoke, giving it the whole Kodein container, resolved from
 * dkodein as the untagged Kodein type, rather than separate dependencies.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.search.presenter.PlacePresenter
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object PlacePresenterBinding : (NoArgBindingKodein<Any>) -> PlacePresenter {
    override fun invoke(receiver: NoArgBindingKodein<Any>): PlacePresenter =
        PlacePresenter(receiver.dkodein.Instance(TT(object : TypeReference<Kodein>() {}), null))
}
