package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.data.store.FirebaseRemoteConfig
import org.kodein.di.TypeReference

/**
 * The argument is the app's own FirebaseRemoteConfig from the store package.
 */
class FirebaseRemoteConfigSingletonType : TypeReference<FirebaseRemoteConfig>()
