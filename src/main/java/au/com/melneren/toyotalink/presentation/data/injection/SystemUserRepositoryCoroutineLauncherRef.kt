/*
 * Type token for the CoroutineLauncher that the system user repository binding looks up.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import org.kodein.di.TypeReference

class SystemUserRepositoryCoroutineLauncherRef : TypeReference<CoroutineLauncher>()
