/*
 * Maps a T to an R given a parameter bundle, and maps lists by applying the same bundle to each
 * element, passing both the input and output lists to freeze. Bundles carry one to four values
 * through a chain of subclasses, and mappers pass themselves to freeze on construction.
 */
package au.com.melneren.support.kotlin.data.mapper

import au.com.melneren.support.kotlin.freeze
import kotlin.reflect.KClass

abstract class ParameterizedDataMapper<T, R, P : ParameterizedDataMapper.Parameters<*>> {

    init {
        freeze(this)
    }

    abstract fun map(source: T, parameters: P): R

    fun map(source: List<T>, parameters: P): List<R> = freeze(freeze(source).map { map(it, parameters) })

    open class Parameters<T>(val value: T) {
        protected val canFreezeOnInit: Boolean = true
        init {
            freezeIfNotSubclassed(Parameters::class)
        }
        protected fun freezeIfNotSubclassed(clazz: KClass<*>) {
            // For a Parameters2, the Parameters init sees a different class and skips, then the
            // Parameters2 init freezes once value2 is set; subclasses beyond these four are never
            // frozen here.
            if(this::class == clazz) {
                freeze(this)
            }
        }
    }

    open class Parameters2<T, T2>(
        value: T,
        val value2: T2
    ) : Parameters<T>(value) {
        init {
            freezeIfNotSubclassed(Parameters2::class)
        }
    }

    open class Parameters3<T, T2, T3>(
        value: T,
        value2: T2,
        val value3: T3
    ) : Parameters2<T, T2>(value, value2) {
        init {
            freezeIfNotSubclassed(Parameters3::class)
        }
    }

    open class Parameters4<T, T2, T3, T4>(
        value: T,
        value2: T2,
        value3: T3,
        val value4: T4
    ) : Parameters3<T, T2, T3>(value, value2, value3) {
        init {
            freezeIfNotSubclassed(Parameters4::class)
        }
    }
}
