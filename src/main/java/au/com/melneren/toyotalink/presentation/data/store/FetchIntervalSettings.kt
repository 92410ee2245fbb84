/*
 * Supplies a Remote Config settings block, as a function object, that sets the minimum fetch
 * interval to 60 seconds.
 */
package au.com.melneren.toyotalink.presentation.data.store

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

private object FetchIntervalSettings :
    Function1<FirebaseRemoteConfigSettings.Builder, Unit> by { builder: FirebaseRemoteConfigSettings.Builder ->
        val cacheExpiration = 60L
        builder.minimumFetchIntervalInSeconds = cacheExpiration
    }
