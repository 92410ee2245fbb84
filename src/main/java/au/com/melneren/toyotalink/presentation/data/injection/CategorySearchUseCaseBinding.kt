/*
 * Serves as both the type reference for CategorySearchUseCase and the factory a no-arg Kodein
 * binding calls; each call resolves both constructor arguments from the container.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.CategorySearchUseCase
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object CategorySearchUseCaseBinding : TypeReference<CategorySearchUseCase>(), (NoArgSimpleBindingKodein<*>) -> CategorySearchUseCase {
    override operator fun invoke(binding: NoArgSimpleBindingKodein<*>): CategorySearchUseCase {
        // Kotlin's `as` throws if the binding context is not DKodeinAware.
        val aware = binding as DKodeinAware
        return CategorySearchUseCase(
            aware.dkodein.Instance(TT(CategorySearchUseCaseExecutionConfigurationRef()), null),
            aware.dkodein.Instance(TT(CategorySearchUseCaseGeoRepositoryRef()), null)
        )
    }
}
