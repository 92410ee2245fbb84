package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.RxExecutionConfiguration
import org.kodein.di.TypeReference

/**
 * Captures RxExecutionConfiguration as a runtime type key for one binding.
 */
class RxExecutionConfigurationSingletonType : TypeReference<RxExecutionConfiguration>()
