/*
 * Produces MSConfig by passing the container, resolved through KodeinTypeForConfig, to a new
 * MicroServerConfigurator and returning generateConfig().
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.microserver.MicroServerConfigurator
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal val MSConfigFactory = { kodein: NoArgSimpleBindingKodein<Any> ->
  MicroServerConfigurator(kodein.dkodein.Instance(TT(KodeinTypeForConfig()), null)).generateConfig()
}
