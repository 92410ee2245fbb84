/*
 * Builds a SetCurrentTripFromUIUseCase for a Kodein binding, resolving four untagged dependencies
 * from the direct container: ExecutionConfiguration, UserRepository, SimpleDataStore and
 * AnalyticsController.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripFromUIUseCase
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SetCurrentTripFromUIUseCaseProvider : (NoArgSimpleBindingKodein<Any>) -> SetCurrentTripFromUIUseCase {
    /**
     * Each of the four types needs its own untagged binding, or this invocation fails at the
     * lookup that cannot be satisfied.
     */
    override fun invoke(installer: NoArgSimpleBindingKodein<Any>): SetCurrentTripFromUIUseCase =
            SetCurrentTripFromUIUseCase(
                    installer.dkodein.Instance(TT(ExecutionConfigurationTypeRef()), null),
                    installer.dkodein.Instance(TT(UserRepositoryTypeRef()), null),
                    installer.dkodein.Instance(TT(SimpleDataStoreTypeRef()), null),
                    installer.dkodein.Instance(TT(AnalyticsControllerTypeRef()), null)
            )
}
