/*
 * Builds a VerifyHeadunitSupportsNavigationUseCase for a Kodein binding, resolving its untagged
 * ExecutionConfiguration and UserRepository from the direct container.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.VerifyHeadunitSupportsNavigationUseCase
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object VerifyHeadunitSupportsNavigationUseCaseProvider : (NoArgSimpleBindingKodein<Any>) -> VerifyHeadunitSupportsNavigationUseCase {
    /**
     * The arguments are positional, so the lookups must stay in the constructor's order, and a
     * missing untagged binding fails this invocation.
     */
    override fun invoke(installer: NoArgSimpleBindingKodein<Any>): VerifyHeadunitSupportsNavigationUseCase =
            VerifyHeadunitSupportsNavigationUseCase(
                    installer.dkodein.Instance(TT(ExecutionConfigurationTypeRef()), null),
                    installer.dkodein.Instance(TT(UserRepositoryTypeRef()), null)
            )
}
