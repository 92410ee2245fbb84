/*
 * Each module supplies production bindings and optional debug bindings. In debug mode they are
 * combined, with debug bindings overriding production ones; otherwise only production is used.
 */
package au.com.melneren.support.kotlin.injection

import org.kodein.di.Kodein

/**
 * Contract that should be inherited by modules to be utilised by a DependencyHost for injection use.
 */
abstract class DependencyModule(
    isDebug: Boolean
) {

    abstract val production: Kodein.Builder.() -> Unit

    open val debug: (Kodein.Builder.() -> Unit)? = null

    private val name = javaClass.simpleName

    /**
     * Lazy, so production and debug are read only after the subclass has initialised its
     * overrides.
     */
    val module: Kodein.Module by lazy {
        if (isDebug) Kodein.Module(name, allowSilentOverride = true) {
            import(
                module = Kodein.Module(name = "$name-PRODUCTION", allowSilentOverride = true, prefix = "", init = production)
            )
            debug?.let {
                import(
                    Kodein.Module(name = "$name-DEBUG", allowSilentOverride = true, prefix = "", init = it),
                    allowOverride = true
                )
            }
        } else Kodein.Module(name = "$name-PRODUCTION", allowSilentOverride = true, prefix = "", init = production)
    }
}
