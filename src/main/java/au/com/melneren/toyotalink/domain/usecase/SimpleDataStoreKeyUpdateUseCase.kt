/*
 * Exposes the data store's key-update stream as an observable use case that emits String values,
 * giving every caller the source that SimpleDataStore provides.
 */
package au.com.melneren.toyotalink.domain.usecase

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.ObservableUseCase
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore

class SimpleDataStoreKeyUpdateUseCase(
    executionConfiguration: ExecutionConfiguration,
    private val simpleDataStore: SimpleDataStore
) : ObservableUseCase<UseCaseParameters, String>(executionConfiguration) {

    /**
     * Returns the store's keyUpdatedUseCaseSource as it is, and never reads the parameters, null
     * included.
     */
    override fun getSource(parameters: UseCaseParameters?): ObservableUseCaseSource<String> = simpleDataStore.keyUpdatedUseCaseSource
}
