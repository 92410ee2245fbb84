/*
 * Creates a ParkedLocationPresenter from the untagged Kodein container.
 * OnParkedLocationUpdatedUseCaseBinding looks up a ParkedLocationPresenter by type, so this
 * binding can supply it when registered for that type.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationPresenter
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ParkedLocationPresenterBinding : (NoArgSimpleBindingKodein<Any>) -> ParkedLocationPresenter {
    override fun invoke(receiver: NoArgSimpleBindingKodein<Any>): ParkedLocationPresenter =
        ParkedLocationPresenter(receiver.dkodein.Instance(TT(object : TypeReference<Kodein>() {}), null))
}
