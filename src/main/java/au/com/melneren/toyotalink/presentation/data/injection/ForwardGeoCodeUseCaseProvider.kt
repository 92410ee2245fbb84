/*
 * Builds a ForwardGeoCodeUseCase for a Kodein binding by pulling its untagged
 * ExecutionConfiguration and GeoRepository instances from the direct container.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.ForwardGeoCodeUseCase
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ForwardGeoCodeUseCaseProvider : (NoArgSimpleBindingKodein<Any>) -> ForwardGeoCodeUseCase {
    /**
     * The arguments are positional, so the two lookups must keep the constructor's parameter
     * order.
     */
    override fun invoke(installer: NoArgSimpleBindingKodein<Any>): ForwardGeoCodeUseCase = ForwardGeoCodeUseCase(
            installer.dkodein.Instance(TT(ExecutionConfigurationTypeRef()), null),
            installer.dkodein.Instance(TT(GeoRepositoryTypeRef()), null)
    )
}
