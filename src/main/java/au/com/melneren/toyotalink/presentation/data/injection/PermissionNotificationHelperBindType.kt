package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.util.PermissionNotificationHelper
import org.kodein.di.TypeReference

/**
 * Subclassing keeps the type argument after erasure; changing it changes the key.
 */
class PermissionNotificationHelperBindType : TypeReference<PermissionNotificationHelper>()
