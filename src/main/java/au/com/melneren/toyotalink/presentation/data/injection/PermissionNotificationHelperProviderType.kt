package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.util.PermissionNotificationHelper
import org.kodein.di.TypeReference

/**
 * Captures PermissionNotificationHelper as a runtime type key for one binding.
 */
class PermissionNotificationHelperProviderType : TypeReference<PermissionNotificationHelper>()
