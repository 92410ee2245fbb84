/*
 * Supplies the ExecutionConfiguration type token GetCalendarEventsUseCaseBinding resolves for its
 * first constructor argument.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import org.kodein.di.TypeReference

class CalendarEventsExecutionConfigurationRef : TypeReference<ExecutionConfiguration>()
