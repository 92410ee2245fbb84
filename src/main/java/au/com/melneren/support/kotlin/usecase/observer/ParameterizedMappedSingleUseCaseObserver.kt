package au.com.melneren.support.kotlin.usecase.observer

import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper.Parameters
import au.com.melneren.support.kotlin.freeze

/**
 * T is the raw use-case result; R is what onResultMapped receives after mapper applies P.
 */
abstract class ParameterizedMappedSingleUseCaseObserver<T : Any, R : Any, P : Parameters<*>> :
    SingleUseCaseObserver<T>() {

    abstract val mapper: ParameterizedDataMapper<T, R, P>
    /**
     * Frozen on every map call before it is handed to the mapper.
     */
    abstract val parameters: P

    /**
     * Casts an already mapped result and hands it to [onResultMapped]
     */
    fun onResultMappedForcedCast(result: Any) = onResultMapped(result as R)

    /**
     * Maps the raw source with [mapper] and the frozen [parameters]
     */
    open fun map(source: Any): R = mapper.map(source as T, parameters.freeze())

    abstract fun onResultMapped(result: R)

    override fun onResult(result: T) {
        // Raw results are ignored; mapped results arrive through onResultMapped
    }
}
