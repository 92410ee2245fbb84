/*
 * Sends analytics events to Mixpanel with title-cased names and keys, but only once remote
 * configuration is ready and has Mixpanel enabled. Events logged before the config is ready are
 * held in a list and retried on a 60-second delayed timer. The next event logged after readiness,
 * or a timer firing, replays them. Screen tracking does nothing.
 */
package au.com.melneren.toyotalink.presentation.analytics.adapter

import android.content.Context
import au.com.melneren.support.android.extension.postDelayed
import au.com.melneren.support.kotlin.analytics.adapter.AnalyticsAdapter
import au.com.melneren.support.kotlin.extension.toTitleCase
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.toyotalink.domain.extension.mixPanelEnabled
import au.com.melneren.toyotalink.domain.repository.RemoteConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.reactivex.functions.Cancellable

@Suppress("unused")
class MixpanelAnalyticsAdapter(context: Context, token: String, private val remoteConfig: RemoteConfig) : AnalyticsAdapter {
    /**
     * Created on first use, so if remote config disables Mixpanel, no instance is ever created.
     */
    private val mixpanel by lazy { MixpanelAPI.getInstance(context, token) }
    private val cachedEvents = mutableListOf<CachedEvent>()
    /**
     * The single pending delayed flush, or null when none is scheduled.
     */
    private var cacheFlusher: Cancellable? = null

    override fun setCurrentScreen(name: String?) {
    }

    override fun logEvent(name: String, parameters: Map<String, Any>) {
        val p = parameters.map { it.key.toTitleCase() to it.value }.toMap()

        if (!remoteConfig.isReady()) {
            cachedEvents.add(CachedEvent(name.toTitleCase(), p))
            // Each new held event pushes the retry back a full 60 seconds, because the pending
            // flusher is replaced.
            flushCachedDelayed()
        } else if (remoteConfig.mixPanelEnabled()) {
            mixpanel.trackMap(name.toTitleCase(), p)
            // Held events are replayed after the current one, so they arrive out of order, though
            // each carries its own time.
            flushCache()
        }
    }

    override fun logEvent(name: String, timestamp: DateTime, parameters: Map<String, Any>) {
        val p = parameters.toMutableMap()
        p["time"] = timestamp.milliseconds / 1000
        logEvent(name, p)
    }

    override fun flush() {
        super.flush()
        if (remoteConfig.isReady() && remoteConfig.mixPanelEnabled()) {
            mixpanel.flush()
        }
    }

    private fun flushCachedDelayed() {
        // Cancel existing flusher if not yet executed.
        cacheFlusher?.cancel()
        // Schedule a new one.
        cacheFlusher = postDelayed(60000L) {
            cacheFlusher = null
            flushCache()
        }
    }

    private fun flushCache() {
        // Cancel existing flusher.
        cacheFlusher?.cancel()
        cacheFlusher = null

        // Once the config is ready, held events are cleared whether or not Mixpanel is enabled.
        if (cachedEvents.isNotEmpty() && remoteConfig.isReady()) {
            if (remoteConfig.mixPanelEnabled()) {
                cachedEvents.forEach {
                    mixpanel.trackMap(it.name, it.parameters)
                }
            }
            cachedEvents.clear()
        } else if (!remoteConfig.isReady()) {
            // Don't store events indefinitely - drop them rather than exhaust device memory.
            if (cachedEvents.size > 1000) {
                // The whole list is discarded, not only the excess.
                cachedEvents.clear()
            } else {
                // Keeps retrying every 60 seconds until the config is ready.
                flushCachedDelayed()
            }
        }
    }

    private class CachedEvent(val name: String, parameters: Map<String, Any>) {
        val parameters: Map<String, Any>

        init {
            val p = parameters.toMutableMap()
            // Stamps the caching moment in seconds unless the timestamped logEvent already
            // supplied one, so replay keeps the original time.
            if (!p.containsKey("time")) {
                p["time"] = DateTime().milliseconds / 1000
            }
            this.parameters = p
        }
    }
}
