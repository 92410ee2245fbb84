/*
 * Carries ExecutionConfiguration in the superclass signature so Kodein can recover it despite
 * erasure.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import org.kodein.di.TypeReference

class AnalyticsExecutionConfigurationRef : TypeReference<ExecutionConfiguration>()
