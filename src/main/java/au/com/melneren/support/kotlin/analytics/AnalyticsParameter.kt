/*
 * Lists the parameter keys shared across analytics events; each constant's code equals its own
 * name, and a title-cased form is computed on demand.
 */
package au.com.melneren.support.kotlin.analytics

import au.com.melneren.support.kotlin.extension.toTitleCase

/**
 * All common analytics parameters.
 * @property code The code to send in analytics.
 * @property codePretty Pretty version of `code`.
 */
enum class AnalyticsParameter(val code: String) {
    APP_NAME("APP_NAME"),
    APP_VERSION("APP_VERSION"),
    LAST_APP_VERSION("LAST_APP_VERSION"),
    CATEGORY("CATEGORY"),
    NAME("NAME"),
    VALUE("VALUE"),
    SOURCE("SOURCE"),
    QUERY("QUERY"),
    STOP_COUNT("STOP_COUNT"),
    IS_EMPTY("IS_EMPTY"),
    CONTINUE_LATER("CONTINUE_LATER"),
    VOICE_GUIDANCE_ENABLED("VOICE_GUIDANCE_ENABLED"),
    TOLLWAYS_ENABLED("TOLLWAYS_ENABLED"),
    ROUTING_TYPE("ROUTING_TYPE"),
    TRAVEL_MODE("TRAVEL_MODE"),
    STOP_INDEX("STOP_INDEX"),
    HANDSET_APP_VISIBLE("HANDSET_APP_VISIBLE"),
    HANDSET_HAS_CURRENT_TRIP("HANDSET_HAS_CURRENT_TRIP"),
    HEADUNIT_CONNECTED("HEADUNIT_CONNECTED"),
    DEVICE("DEVICE"),
    SECONDS_SINCE_PARKED("SECONDS_SINCE_PARKED"),
    HAS_PAIRED_WATCH("HAS_PAIRED_WATCH"),
    WATCH_CONNECTED("WATCH_CONNECTED"),
    HEADUNIT_SUPPORTS_NAVIGATION("HEADUNIT_SUPPORTS_NAVIGATION"),
    IS_MANDATORY("IS_MANDATORY"),
    APP_UPDATE_VERSION("APP_UPDATE_VERSION")
    ;

    /**
     * Computed on first access through toTitleCase and then cached by the lazy delegate, once per
     * constant.
     */
    val codePretty by lazy { code.toTitleCase() }

    /**
     * Returns the raw code, so string templates and concatenation yield the sent value rather than
     * the pretty form.
     */
    override fun toString(): String = code
}
