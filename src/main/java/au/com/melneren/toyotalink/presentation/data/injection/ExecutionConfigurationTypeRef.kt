/*
 * Captures the ExecutionConfiguration type, which every provider shown here resolves through TT.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import org.kodein.di.TypeReference

class ExecutionConfigurationTypeRef : TypeReference<ExecutionConfiguration>()
