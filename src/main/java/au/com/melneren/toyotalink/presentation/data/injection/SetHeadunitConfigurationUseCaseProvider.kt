/*
 * Builds a SetHeadunitConfigurationUseCase for a Kodein binding from the untagged
 * ExecutionConfiguration and UserRepository instances in the direct container.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetHeadunitConfigurationUseCase
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SetHeadunitConfigurationUseCaseProvider : (NoArgSimpleBindingKodein<Any>) -> SetHeadunitConfigurationUseCase {
    /**
     * The lookups run each time this is invoked and are passed positionally, so their order must
     * follow the constructor's parameters.
     */
    override fun invoke(installer: NoArgSimpleBindingKodein<Any>): SetHeadunitConfigurationUseCase =
            SetHeadunitConfigurationUseCase(
                    installer.dkodein.Instance(TT(ExecutionConfigurationTypeRef()), null),
                    installer.dkodein.Instance(TT(UserRepositoryTypeRef()), null)
            )
}
