/*
 * Creates MSServiceHelper from the Android Context that the container resolves through
 * MSServiceHelperContextType.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import com.dalvavan.microserver.MSServiceHelper
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal val MSServiceHelperFactory = { kodein: NoArgSimpleBindingKodein<Any> ->
  MSServiceHelper(kodein.dkodein.Instance(TT(MSServiceHelperContextType()), null))
}
