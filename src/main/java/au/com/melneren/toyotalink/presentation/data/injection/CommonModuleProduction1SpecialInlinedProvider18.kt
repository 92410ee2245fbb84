package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.util.PermissionNotificationHelper
import org.kodein.di.TypeReference

/**
 * Captures PermissionNotificationHelper as a runtime type key for one binding.
 */
class CommonModuleProduction1SpecialInlinedProvider18 : TypeReference<PermissionNotificationHelper>()
