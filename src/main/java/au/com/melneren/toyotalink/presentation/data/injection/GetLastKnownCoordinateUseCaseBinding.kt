/*
 * Factory for GetLastKnownCoordinateUseCase that pulls an execution configuration and a geo
 * repository from the container for each new use case.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.GetLastKnownCoordinateUseCase
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object GetLastKnownCoordinateUseCaseBinding : TypeReference<GetLastKnownCoordinateUseCase>(), (NoArgSimpleBindingKodein<*>) -> GetLastKnownCoordinateUseCase {
    override operator fun invoke(binding: NoArgSimpleBindingKodein<*>): GetLastKnownCoordinateUseCase {
        val aware = binding as DKodeinAware
        // Arguments are positional, so the lookups must follow the constructor's parameter order.
        // The null tag selects the untagged binding.
        return GetLastKnownCoordinateUseCase(
            aware.dkodein.Instance(TT(GetLastKnownCoordinateUseCaseExecutionConfigurationRef()), null),
            aware.dkodein.Instance(TT(GetLastKnownCoordinateUseCaseGeoRepositoryRef()), null)
        )
    }
}
