/*
 * Gives Kodein a runtime type key for the ExecutionConfiguration of the place search use case.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import org.kodein.di.TypeReference

class PlaceSearchUseCaseExecutionConfigurationRef : TypeReference<ExecutionConfiguration>()
