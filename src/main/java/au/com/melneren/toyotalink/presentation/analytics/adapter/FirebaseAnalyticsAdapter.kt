/*
 * Forwards analytics calls to Firebase Analytics, lowercasing event names and parameter keys
 * before sending. On creation it tags the user with a debug flag. Screen names are bound to
 * whatever activity Application reports as current. The timestamped variant adds the time in
 * seconds as a parameter, then delegates to the plain one.
 */
package au.com.melneren.toyotalink.presentation.analytics.adapter

import android.content.Context
import android.os.Bundle
import au.com.melneren.support.android.extension.putAll
import au.com.melneren.support.kotlin.analytics.adapter.AnalyticsAdapter
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.toyotalink.BuildConfig
import au.com.melneren.toyotalink.presentation.Application
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsAdapter(context: Context) : AnalyticsAdapter {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    init {
        // Mark whether this is a debug session.
        firebaseAnalytics.setUserProperty("IS_DEBUG", BuildConfig.DEBUG.toString().toLowerCase())
    }

    override fun flush() {
        super.flush()
    }

    override fun setCurrentScreen(name: String?) {
        // With no current activity, the screen name is dropped.
        Application.currentActivity?.let {
            firebaseAnalytics.setCurrentScreen(it, name, null)
        }
    }

    override fun logEvent(name: String, parameters: Map<String, Any>) {
        val properties = parameters.map { it.key.toLowerCase() to it.value }.toMap()
        val bundle = Bundle().apply { putAll(properties) }
        firebaseAnalytics.logEvent(name.toLowerCase(), bundle)
    }

    override fun logEvent(name: String, timestamp: DateTime, parameters: Map<String, Any>) {
        val p = parameters.toMutableMap()
        // Whole seconds only, e.g. 1999 ms becomes 1.
        p["timestamp"] = timestamp.milliseconds / 1000
        logEvent(name, p)
    }
}
