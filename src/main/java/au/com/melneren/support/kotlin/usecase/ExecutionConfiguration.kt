package au.com.melneren.support.kotlin.usecase

/**
 * Base interface for providing the configuration for the threading to use.
 */
interface ExecutionConfiguration
