/*
 * Binds MapPresenter through a factory signature that takes an Int, so it is fetched with an
 * argument. Invoke builds a new presenter from the untagged Kodein container.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.view.MapPresenter
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.SimpleBindingKodein

internal object MapPresenterBinding : (SimpleBindingKodein<Any>, Int) -> MapPresenter {
    // The factory argument is not used when building the presenter
    override fun invoke(receiver: SimpleBindingKodein<Any>, arg: Int): MapPresenter =
        MapPresenter(receiver.dkodein.Instance(TT(object : TypeReference<Kodein>() {}), null))
}
