/*
 * Hands out the TimeProvider object itself on every resolution, so all consumers share that one
 * object and nothing is constructed.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.time.TimeProvider
import org.kodein.di.bindings.NoArgBindingKodein

internal object TimeProviderBinding : (NoArgBindingKodein<*>) -> TimeProvider {
  override fun invoke(binding: NoArgBindingKodein<*>): TimeProvider {
    return TimeProvider
  }
}
