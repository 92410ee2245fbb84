package au.com.melneren.support.kotlin.data.mapper

import au.com.melneren.support.kotlin.freeze

// for the majority of cases that don't need parameterized capability
abstract class DataMapper<T, R> : ParameterizedDataMapper<T, R, ParameterizedDataMapper.Parameters<Unit>>() {

    init {
        freeze(this)
    }

    abstract fun map(source: T): R

    /**
     * The parameter is ignored, so the two-argument form gives the same result as the
     * single-argument form.
     */
    override fun map(source: T, parameters: Parameters<Unit>) = map(source)

    /**
     * Both the incoming list and the mapped result pass through freeze.
     */
    fun map(source: List<T>): List<R> = freeze(freeze(source).map(::map))

}
