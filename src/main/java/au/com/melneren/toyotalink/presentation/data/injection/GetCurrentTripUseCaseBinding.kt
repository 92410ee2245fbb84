package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetCurrentTripUseCase
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Builds GetCurrentTripUseCase. The configuration goes first and the user repository second,
 * matching the constructor.
 *
 * Kodein reads GetCurrentTripUseCase from this class's generic superclass at runtime.
 */
internal object GetCurrentTripUseCaseBinding : TypeReference<GetCurrentTripUseCase>(), (NoArgSimpleBindingKodein<*>) -> GetCurrentTripUseCase {
    /**
     * A missing untagged binding for either dependency surfaces only when this factory runs.
     */
    override fun invoke(it: NoArgSimpleBindingKodein<*>) =
        GetCurrentTripUseCase(
            it.dkodein.Instance(TT(CurrentTripExecutionConfigurationRef()), null),
            it.dkodein.Instance(TT(CurrentTripUserRepositoryRef()), null)
        )
}
