package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetTripsUseCase
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Builds GetTripsUseCase from the untagged configuration and user repository, passed in
 * constructor order.
 *
 * The subclass exists only so GetTripsUseCase survives erasure as a type argument.
 */
internal object GetTripsUseCaseBinding : TypeReference<GetTripsUseCase>(), (NoArgSimpleBindingKodein<*>) -> GetTripsUseCase {
    /**
     * Each call resolves both dependencies again. Any sharing depends on the scope of those
     * bindings.
     */
    override fun invoke(it: NoArgSimpleBindingKodein<*>) =
        GetTripsUseCase(
            it.dkodein.Instance(TT(TripsExecutionConfigurationRef()), null),
            it.dkodein.Instance(TT(TripsUserRepositoryRef()), null)
        )
}
