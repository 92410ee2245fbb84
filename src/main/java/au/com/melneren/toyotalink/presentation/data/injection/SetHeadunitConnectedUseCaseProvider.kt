/*
 * Builds a SetHeadunitConnectedUseCase for a Kodein binding by resolving untagged
 * ExecutionConfiguration and UserRepository instances from the direct container.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetHeadunitConnectedUseCase
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SetHeadunitConnectedUseCaseProvider : (NoArgSimpleBindingKodein<Any>) -> SetHeadunitConnectedUseCase {
    /**
     * A null tag selects the untagged binding, and the argument order must match the use case
     * constructor.
     */
    override fun invoke(installer: NoArgSimpleBindingKodein<Any>): SetHeadunitConnectedUseCase =
            SetHeadunitConnectedUseCase(
                    installer.dkodein.Instance(TT(ExecutionConfigurationTypeRef()), null),
                    installer.dkodein.Instance(TT(UserRepositoryTypeRef()), null)
            )
}
