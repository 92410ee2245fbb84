/*
 * Builds a GetMatchesCurrentTripUseCase for a Kodein binding, resolving ExecutionConfiguration and
 * then UserRepository from the direct container on each invocation.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetMatchesCurrentTripUseCase
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object GetMatchesCurrentTripUseCaseProvider : (NoArgSimpleBindingKodein<Any>) -> GetMatchesCurrentTripUseCase {
    /**
     * The lookups are passed positionally, so their order must follow the use case constructor's
     * parameters; both use the untagged binding.
     */
    override fun invoke(installer: NoArgSimpleBindingKodein<Any>): GetMatchesCurrentTripUseCase =
            GetMatchesCurrentTripUseCase(
                    installer.dkodein.Instance(TT(ExecutionConfigurationTypeRef()), null),
                    installer.dkodein.Instance(TT(UserRepositoryTypeRef()), null)
            )
}
