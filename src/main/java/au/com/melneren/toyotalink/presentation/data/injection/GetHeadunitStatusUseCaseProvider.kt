/*
 * A function object that a Kodein binding invokes to build a GetHeadunitStatusUseCase from the
 * untagged ExecutionConfiguration and UserRepository instances.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetHeadunitStatusUseCase
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object GetHeadunitStatusUseCaseProvider : (NoArgSimpleBindingKodein<Any>) -> GetHeadunitStatusUseCase {
    /**
     * A null tag selects the untagged binding for each type, and Kodein fails the lookup instead
     * of returning null when no such binding exists.
     */
    override fun invoke(installer: NoArgSimpleBindingKodein<Any>): GetHeadunitStatusUseCase =
            GetHeadunitStatusUseCase(
                    installer.dkodein.Instance(TT(ExecutionConfigurationTypeRef()), null),
                    installer.dkodein.Instance(TT(UserRepositoryTypeRef()), null)
            )
}
