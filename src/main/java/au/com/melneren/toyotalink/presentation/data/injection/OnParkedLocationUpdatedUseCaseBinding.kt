/*
 * Builds an OnParkedLocationUpdatedUseCase from two untagged lookups, ExecutionConfiguration and
 * then ParkedLocationPresenter, passed in that constructor order.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationPresenter
import au.com.melneren.toyotalink.presentation.usecase.OnParkedLocationUpdatedUseCase
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object OnParkedLocationUpdatedUseCaseBinding :
    (NoArgSimpleBindingKodein<Any>) -> OnParkedLocationUpdatedUseCase {
    /**
     * The ParkedLocationPresenter lookup needs a binding for that type in this container, such as
     * the one ParkedLocationPresenterBinding supplies; if none is registered, the lookup fails
     * when invoke runs.
     */
    override fun invoke(receiver: NoArgSimpleBindingKodein<Any>): OnParkedLocationUpdatedUseCase =
        OnParkedLocationUpdatedUseCase(
            receiver.dkodein.Instance(TT(object : TypeReference<ExecutionConfiguration>() {}), null),
            receiver.dkodein.Instance(TT(object : TypeReference<ParkedLocationPresenter>() {}), null)
        )
}
