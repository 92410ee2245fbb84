package au.com.melneren.support.kotlin.analytics

import au.com.melneren.support.kotlin.analytics.adapter.AnalyticsAdapter
import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.toyotalink.domain.data.model.MutableNullableValue
import co.touchlab.stately.isolate.IsolateState

/**
 * @property adapters Analytics adapters.
 * @constructor Creates an [AnalyticsController].
 */
class AnalyticsController(private val adapters: List<AnalyticsAdapter>) {

    /**
     * Mutable state lives inside IsolateState and is read or changed only within access blocks.
     */
    private val screenSingularEvents = IsolateState { mutableListOf<String>() }
    private val globalParameters = IsolateState { mutableMapOf<String, Any>() }
    private val _currentScreen = IsolateState { MutableNullableValue<String>(null) }
    var currentScreen: String?
        get() = _currentScreen.access { it.value }
        set(value) {
            // Compare and set in one access; adapters are notified only on a real change, so
            // re-setting the same screen neither re-notifies nor clears singular events.
            val changed = _currentScreen.access { currentScreen ->
                if (currentScreen.value != value) {
                    currentScreen.value = value
                    true
                } else {
                    false
                }
            }
            if (changed) {
                adapters.forEach { adapter ->
                    adapter.setCurrentScreen(value)
                }
                // Lets screen-singular events be logged again on the new screen.
                screenSingularEvents.access { it.clear() }
            }
        }

    /**
     * Freezes adapters, their list and this controller so they can be shared between threads where
     * freezing applies.
     */
    init {
        adapters.forEach { it.freeze() }
        adapters.freeze()
        freeze()
    }

    /**
     * Add a global parameter to every event.
     * Note that this will override existing parameters with the same [key].
     * @param key Key of the parameter.
     * @param value Value of the parameter.
     */
    fun addGlobalParameter(key: String, value: Any) {
        // The removed value is discarded, so the net effect is an overwrite.
        globalParameters.access { values ->
            values
                .remove(key)
                .let { values[key] = value }
        }
    }

    /**
     * Remove a global parameter from every event.
     * @param key Key of the parameter.
     */
    fun removeGlobalParameter(key: String) {
        globalParameters.access { values ->
            values.remove(key)
        }
    }

    /**
     * Log an analytics event
     * @param name Event name.
     * @param timestamp _(optional)_ Timestamp of the event.
     * - Set to `null` to log the event without a timestamp.
     * @param parameters _(optional)_ Event parameters.
     * - By default, this will be initialised with screen categorisation [AnalyticsParameter.CATEGORY] based on the screen [currentScreen].
     * it can be set to `null`.
     * @param isScreenSingularEvent _(optional)_ If this is set to `true`, this event will only be logged once per screen,
     * until the screen [currentScreen] changes.
     * Default value is `false`.
     */
    fun logEvent(
        name: String,
        timestamp: DateTime? = null,
        parameters: Map<String, Any>? = getScreenCategorisedParameters(),
        isScreenSingularEvent: Boolean = false
    ) {
        if (isScreenSingularEvent) {
            // Check and add happen in one access so a name is recorded once per screen.
            val alreadyLogged = screenSingularEvents.access { events ->
                if (events.contains(name)) {
                    true
                } else {
                    events.add(name)
                    false
                }
            }
            if (alreadyLogged) return
        }

        // Globals go in first, so event parameters win on a clashing key: global A=1 with event
        // A=2 sends A=2.
        val allParameters = mutableMapOf<String, Any>().apply {
            putAll(globalParameters.access { it.toMutableMap() })
            parameters?.let { putAll(it) }
        }

        // Uses the timestamped overload only when a timestamp is given.
        adapters.forEach { adapter ->
            timestamp?.let { adapter.logEvent(name, it, allParameters) }
                ?: adapter.logEvent(name, allParameters)
        }
    }

    /**
     * Flushes every adapter.
     */
    fun flush() {
        adapters.forEach { it.flush() }
    }

    /**
     * A map containing the [AnalyticsParameter.CATEGORY] as the [currentScreen], with optional additional
     * parameters.
     */
    fun getScreenCategorisedParameters(additionalParameters: Map<String, Any>? = null) =
        mutableMapOf<String, Any>(
            AnalyticsParameter.CATEGORY.code to (currentScreen ?: "")
        ).apply {
            // Additional parameters may override CATEGORY, which is "" when no screen is set.
            additionalParameters?.let { putAll(it) }
        }
}
