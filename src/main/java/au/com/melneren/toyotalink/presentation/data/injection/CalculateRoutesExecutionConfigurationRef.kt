/*
 * Supplies the ExecutionConfiguration type token resolved first when CalculateRoutesUseCaseBinding
 * builds CalculateRoutesUseCase.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import org.kodein.di.TypeReference

class CalculateRoutesExecutionConfigurationRef : TypeReference<ExecutionConfiguration>()
