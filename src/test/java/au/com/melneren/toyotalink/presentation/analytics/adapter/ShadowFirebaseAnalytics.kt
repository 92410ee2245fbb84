package au.com.melneren.toyotalink.presentation.analytics.adapter

import android.content.ComponentName
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.components.ComponentDiscoveryService
import org.robolectric.Shadows.shadowOf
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

        /**
         * Starts Firebase as the merged manifest and the generated values would: the remote config
         * and analytics components registered, the app's options set.
         */
        fun startFirebase(context: Context) {
            if (FirebaseApp.getApps(context).isNotEmpty()) return
            val registrars = listOf(
                "com.google.firebase.remoteconfig.RemoteConfigRegistrar",
                "com.google.firebase.abt.component.AbtRegistrar",
                "com.google.firebase.installations.FirebaseInstallationsRegistrar",
                "com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar"
            )
            shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
                packageName = context.packageName
                name = ComponentDiscoveryService::class.java.name
                metaData = Bundle().apply {
                    registrars.forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
                }
            })
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("project").build()
            )
        }
    }

    @Implementation
    fun logEvent(name: String, parameters: Bundle?) {
        events += name to parameters
    }
}
