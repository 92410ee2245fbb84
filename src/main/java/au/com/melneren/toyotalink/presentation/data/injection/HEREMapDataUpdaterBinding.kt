/*
 * Creates HEREMapDataUpdater from a Kodein container that is resolved out of the current one by
 * the type captured in HEREMapDataUpdaterKodeinType, with no tag.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.service.HEREMapDataUpdater
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object HEREMapDataUpdaterBinding : (NoArgSimpleBindingKodein<*>) -> HEREMapDataUpdater {
  override fun invoke(binding: NoArgSimpleBindingKodein<*>): HEREMapDataUpdater {
    val kodein = binding.dkodein
    // The updater receives a whole container rather than individual dependencies, so what it can
    // later resolve depends on what that Kodein binds.
    return HEREMapDataUpdater(
      kodein.Instance(
        type = TT(HEREMapDataUpdaterKodeinType()),
        tag = null
      )
    )
  }
}
