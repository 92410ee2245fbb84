package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.Application

import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Reads Application.instance on every call and returns whatever it holds at that moment.
 */
internal object ApplicationBinding : (NoArgBindingKodein<*>) -> Application {
    override fun invoke(it: NoArgBindingKodein<*>): Application = Application.instance
}
