/*
 * Supplies the ExecutionConfiguration type token passed first to SetTripsUseCase.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import org.kodein.di.TypeReference

class SetTripsExecutionConfigurationRef : TypeReference<ExecutionConfiguration>()
