package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetTripsUseCase
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Builds SetTripsUseCase. The arguments are positional: configuration first, user repository
 * second.
 *
 * Captures SetTripsUseCase through the superclass signature, since bare generics are erased.
 */
internal object SetTripsUseCaseBinding : TypeReference<SetTripsUseCase>(), (NoArgSimpleBindingKodein<*>) -> SetTripsUseCase {
    /**
     * Both dependencies are resolved with a null tag, so only untagged bindings satisfy them.
     */
    override fun invoke(it: NoArgSimpleBindingKodein<*>) =
        SetTripsUseCase(
            it.dkodein.Instance(TT(SetTripsExecutionConfigurationRef()), null),
            it.dkodein.Instance(TT(SetTripsUserRepositoryRef()), null)
        )
}
