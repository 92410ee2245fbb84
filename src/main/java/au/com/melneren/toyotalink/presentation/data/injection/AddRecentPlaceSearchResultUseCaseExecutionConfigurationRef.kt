/*
 * Gives Kodein a runtime type key for the ExecutionConfiguration that the recent-place-add use
 * case needs.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import org.kodein.di.TypeReference

class AddRecentPlaceSearchResultUseCaseExecutionConfigurationRef : TypeReference<ExecutionConfiguration>()
