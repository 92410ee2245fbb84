package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.CalculateRoutesUseCase
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Builds CalculateRoutesUseCase. The configuration comes first and the GeoRepository second,
 * matching constructor order.
 *
 * Carries CalculateRoutesUseCase in the generic superclass so erasure cannot lose it.
 */
internal object CalculateRoutesUseCaseBinding : TypeReference<CalculateRoutesUseCase>(), (NoArgSimpleBindingKodein<*>) -> CalculateRoutesUseCase {
    /**
     * Both dependencies are resolved untagged on every invocation of this factory.
     */
    override fun invoke(it: NoArgSimpleBindingKodein<*>) =
        CalculateRoutesUseCase(
            it.dkodein.Instance(TT(CalculateRoutesExecutionConfigurationRef()), null),
            it.dkodein.Instance(TT(CalculateRoutesGeoRepositoryRef()), null)
        )
}
