/*
 * Type token HereGeoRepositoryBinding resolves for HereGeoRepository's first constructor argument.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import org.kodein.di.TypeReference

class CoroutineLauncherRef : TypeReference<CoroutineLauncher>()
