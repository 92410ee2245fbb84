package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.Kodein
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Returns the container itself, so a dependent can ask for Kodein and resolve more later.
 */
internal object KodeinBinding : (NoArgSimpleBindingKodein<*>) -> Kodein {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): Kodein = it.kodein
}
