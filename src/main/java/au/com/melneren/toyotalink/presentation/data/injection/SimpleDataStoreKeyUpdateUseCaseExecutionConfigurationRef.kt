package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration

import org.kodein.di.TypeReference

/**
 * Type token for the ExecutionConfiguration given to the use case in Binding18.
 */
class SimpleDataStoreKeyUpdateUseCaseExecutionConfigurationRef : TypeReference<ExecutionConfiguration>()
