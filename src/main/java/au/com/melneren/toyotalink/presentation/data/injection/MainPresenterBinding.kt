/*
 * Creates a new MainPresenter on each invoke, passing it the whole container, resolved through
 * dkodein as the untagged Kodein type, instead of separate dependencies.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.presenter.MainPresenter
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object MainPresenterBinding : (NoArgBindingKodein<Any>) -> MainPresenter {
    override fun invoke(receiver: NoArgBindingKodein<Any>): MainPresenter =
        MainPresenter(receiver.dkodein.Instance(TT(object : TypeReference<Kodein>() {}), null))
}
