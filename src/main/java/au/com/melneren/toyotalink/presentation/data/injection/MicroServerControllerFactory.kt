/*
 * Creates MicroServerController and passes it the whole container, resolved through
 * KodeinTypeForController, rather than individual dependencies.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.microserver.MicroServerController
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal val MicroServerControllerFactory = { kodein: NoArgSimpleBindingKodein<Any> ->
  MicroServerController(kodein.dkodein.Instance(TT(KodeinTypeForController()), null))
}
