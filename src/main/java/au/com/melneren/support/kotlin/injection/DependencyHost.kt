/*
 * Builds one Kodein container from the given modules in order, letting later modules override
 * earlier bindings.
 */
package au.com.melneren.support.kotlin.injection

import org.kodein.di.Kodein

abstract class DependencyHost(
    modules: Iterable<DependencyModule>
) {

    val container =
        Kodein {

            modules.forEach {
                import(it.module, allowOverride = true)
            }
        }
}
