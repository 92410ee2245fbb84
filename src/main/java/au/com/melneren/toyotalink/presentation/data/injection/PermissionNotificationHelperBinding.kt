/*
 * Creates PermissionNotificationHelper from a Kodein container, which is resolved out of the
 * current one by the type captured in PermissionNotificationHelperKodeinType, with no tag.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.util.PermissionNotificationHelper
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object PermissionNotificationHelperBinding : (NoArgBindingKodein<*>) -> PermissionNotificationHelper {
  override fun invoke(binding: NoArgBindingKodein<*>): PermissionNotificationHelper {
    val kodein = binding.dkodein
    // Whether the helper is shared or rebuilt on each request is decided where this binding is
    // registered, not here.
    return PermissionNotificationHelper(
      kodein.Instance(
        type = TT(PermissionNotificationHelperKodeinType()),
        tag = null
      )
    )
  }
}
