/*
 * Type reference capturing Kodein, used to build the lookup key for the container handed to
 * PermissionNotificationHelper.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.Kodein
import org.kodein.di.TypeReference

class PermissionNotificationHelperKodeinType : TypeReference<Kodein>()
