/*
 * Builds a SetCurrentTripUseCase for a Kodein binding from untagged ExecutionConfiguration,
 * UserRepository, SimpleDataStore and AnalyticsController instances in the direct container.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripUseCase
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SetCurrentTripUseCaseProvider : (NoArgSimpleBindingKodein<Any>) -> SetCurrentTripUseCase {
    /**
     * Resolves the same four types, in the same positional order, as
     * SetCurrentTripFromUIUseCaseProvider.
     */
    override fun invoke(installer: NoArgSimpleBindingKodein<Any>): SetCurrentTripUseCase = SetCurrentTripUseCase(
            installer.dkodein.Instance(TT(ExecutionConfigurationTypeRef()), null),
            installer.dkodein.Instance(TT(UserRepositoryTypeRef()), null),
            installer.dkodein.Instance(TT(SimpleDataStoreTypeRef()), null),
            installer.dkodein.Instance(TT(AnalyticsControllerTypeRef()), null)
    )
}
