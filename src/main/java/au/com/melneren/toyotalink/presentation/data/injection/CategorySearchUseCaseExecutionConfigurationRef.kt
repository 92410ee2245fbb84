/*
 * Subclassing keeps ExecutionConfiguration as a readable type argument, which TT turns into a
 * lookup key.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import org.kodein.di.TypeReference

class CategorySearchUseCaseExecutionConfigurationRef : TypeReference<ExecutionConfiguration>()
