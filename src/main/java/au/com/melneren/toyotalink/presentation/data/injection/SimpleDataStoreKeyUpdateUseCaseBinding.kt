package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.SimpleDataStoreKeyUpdateUseCase

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Named arguments tie each lookup to its parameter, so reordering the lines cannot swap them. Both
 * lookups are untagged.
 */
internal object SimpleDataStoreKeyUpdateUseCaseBinding : (NoArgSimpleBindingKodein<*>) -> SimpleDataStoreKeyUpdateUseCase {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): SimpleDataStoreKeyUpdateUseCase =
            SimpleDataStoreKeyUpdateUseCase(executionConfiguration = it.dkodein.Instance(TT(SimpleDataStoreKeyUpdateUseCaseExecutionConfigurationRef()), null),
            simpleDataStore = it.dkodein.Instance(TT(SimpleDataStoreKeyUpdateUseCaseSimpleDataStoreRef()), null))
}
