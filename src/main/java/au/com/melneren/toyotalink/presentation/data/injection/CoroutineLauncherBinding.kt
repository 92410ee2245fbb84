/*
 * Supplies the container's CoroutineLauncher, wired to GlobalScope and Dispatchers.Default.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object CoroutineLauncherBinding : (NoArgSimpleBindingKodein<*>) -> CoroutineLauncher {
  override fun invoke(binding: NoArgSimpleBindingKodein<*>): CoroutineLauncher {
    // With GlobalScope, launched coroutines are not cancelled along with any screen or service.
    // Dispatchers.Default runs them on the shared background thread pool.
    return CoroutineLauncher(
      coroutineScope = GlobalScope,
      coroutineDispatcher = Dispatchers.Default
    )
  }
}
