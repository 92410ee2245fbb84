/*
 * Type key that lets the container resolve the ExecutionConfiguration instance.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import org.kodein.di.TypeReference

class ExecutionConfigurationType : TypeReference<ExecutionConfiguration>()
