// Stand-in for org.kodein.di.erased.instance of Kodein-DI 6 (the kodein-di-erased module is not
// served by any registry): the one function the app calls, on kodein-di core.
package org.kodein.di.erased

import org.kodein.di.DKodein
import org.kodein.di.TT

/**
 * Gets an instance of T (looked up by its erased class) for the given tag.
 */
inline fun <reified T : Any> DKodein.instance(tag: Any? = null): T = Instance(TT(T::class), tag)
