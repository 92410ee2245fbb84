package au.com.melneren.support.kotlin.usecase

/**
 * Base use case interface
 *
 */
interface UseCase<T>
