package au.com.melneren.toyotalink.presentation.analytics.adapter

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Firebase's measurement service needs Google Play services, which the host lacks: the events the
 * app hands to Firebase are recorded here instead.
 */
@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {
    companion object {
        val events = mutableListOf<Pair<String, Bundle?>>()
    }

    @Implementation
    fun logEvent(name: String, parameters: Bundle?) {
        events += name to parameters
    }
}
