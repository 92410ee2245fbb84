/*
 * Gives Kodein a runtime type key for the ExecutionConfiguration of the app-update check use case.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import org.kodein.di.TypeReference

class CheckForAppUpdateUseCaseExecutionConfigurationRef : TypeReference<ExecutionConfiguration>()
