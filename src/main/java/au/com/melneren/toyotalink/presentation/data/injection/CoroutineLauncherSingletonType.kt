package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import org.kodein.di.TypeReference

/**
 * Captures CoroutineLauncher as a runtime type key for one binding.
 */
class CoroutineLauncherSingletonType : TypeReference<CoroutineLauncher>()
