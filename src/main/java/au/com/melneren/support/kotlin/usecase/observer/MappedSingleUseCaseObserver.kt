/*
 * Fixes single-result mapped observers to unit parameters, leaving subclasses a mapper and
 * onResultMapped.
 */
package au.com.melneren.support.kotlin.usecase.observer

import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper.Parameters

@Suppress("unused")
abstract class MappedSingleUseCaseObserver<T : Any, R : Any> :
    ParameterizedMappedSingleUseCaseObserver<T, R, Parameters<Unit>>() {

    /**
     * Each read builds a fresh Parameters(Unit).
     */
    override val parameters: Parameters<Unit>
        get() = Parameters(Unit)
}
