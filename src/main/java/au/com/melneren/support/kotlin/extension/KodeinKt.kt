/*
 * Reified shortcuts that fetch instances from a Kodein container through its direct API, building
 * type tokens from the call site's type arguments.
 */
package au.com.melneren.support.kotlin.extension

import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.direct

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T : Any> Kodein.inlineInstance(tag: Any? = null): T = direct.Instance(TT(T::class), tag)

/**
 * Passes arg to a factory binding keyed by argument type A and result type T.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <reified A, reified T : Any> Kodein.inlineInstance(tag: Any? = null, arg: A): T =
        direct.Instance(TT(object : TypeReference<A>() {}), TT<T>(object : TypeReference<T>() {}), tag, arg)
