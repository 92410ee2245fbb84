package au.com.melneren.support.kotlin.usecase

/**
 * Use case parameters marker class
 */
open class UseCaseParameters
