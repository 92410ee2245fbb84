/*
 * Supplies an Int binding by reading MainActivity.currentSessionId each time the binding is
 * invoked.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.view.activity.MainActivity
import org.kodein.di.bindings.NoArgBindingKodein

internal object CurrentSessionIdBinding : (NoArgBindingKodein<Any>) -> Int {
    override fun invoke(receiver: NoArgBindingKodein<Any>): Int = MainActivity.currentSessionId
}
