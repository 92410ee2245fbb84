/*
 * Defines the fixed set of analytics event identifiers, plus three AnalyticsController extensions
 * that turn one of them into a call to the controller's own logEvent, using the event code as the
 * name. Two overloads start their parameters from getScreenCategorisedParameters, and one of them
 * merges caller-supplied entries on top. The third builds its map only from an optional category,
 * name and value, dropping any that are null. Each overload passes isScreenSingularEvent through
 * unchanged, and it is false by default.
 */
package au.com.melneren.toyotalink.domain.data.model

import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter

/**
 * Each constant carries the string sent as the event name. In every entry here it matches the
 * constant's name, but logging reads code, so renaming a constant leaves the recorded name
 * unchanged as long as code is kept.
 */
enum class AnalyticsEvent(val code: String) {
    HANDSET_APP_FIRST_OPEN                      ("HANDSET_APP_FIRST_OPEN"),
    HANDSET_APP_UPDATE                          ("HANDSET_APP_UPDATE"),
    HEADUNIT_CONNECTED                          ("HEADUNIT_CONNECTED"),
    HEADUNIT_DISCONNECTED                       ("HEADUNIT_DISCONNECTED"),

    POST_CALENDAR_PERMISSION_REQUEST_NOTIFICATION     ("POST_CALENDAR_PERMISSION_REQUEST_NOTIFICATION"),
    OPEN_CALENDAR_PERMISSION_REQUEST_NOTIFICATION     ("OPEN_CALENDAR_PERMISSION_REQUEST_NOTIFICATION"),
    PERMISSION_DENIED_POST_NOTIFICATION         ("PERMISSION_DENIED_POST_NOTIFICATION"),
    PERMISSION_DENIED_BLUETOOTH                 ("PERMISSION_DENIED_BLUETOOTH"),
    PERMISSION_DENIED_CALENDAR                  ("PERMISSION_DENIED_CALENDAR"),
    PERMISSION_DENIED_CONTACT                   ("PERMISSION_DENIED_CONTACT"),
    PERMISSION_DENIED_LOCATION                  ("PERMISSION_DENIED_LOCATION"),
    PERMISSION_DENIED_NOTIFICATION              ("PERMISSION_DENIED_NOTIFICATION"),

    PERMISSION_GRANTED_POST_NOTIFICATION        ("PERMISSION_GRANTED_POST_NOTIFICATION"),
    PERMISSION_GRANTED_BLUETOOTH                ("PERMISSION_GRANTED_BLUETOOTH"),
    PERMISSION_GRANTED_CALENDAR                 ("PERMISSION_GRANTED_CALENDAR"),
    PERMISSION_GRANTED_CONTACT                  ("PERMISSION_GRANTED_CONTACT"),
    PERMISSION_GRANTED_LOCATION                 ("PERMISSION_GRANTED_LOCATION"),
    PERMISSION_GRANTED_NOTIFICATION             ("PERMISSION_GRANTED_NOTIFICATION"),

    HEADUNIT_FAILED_CALENDAR_SYNC_PERMISSION_CHECK  ("HEADUNIT_FAILED_CALENDAR_SYNC_PERMISSION_CHECK"),
    NAVIGATION_HANDOVER_TO_HEADUNIT                 ("NAVIGATION_HANDOVER_TO_HEADUNIT"),
    CALENDAR_SYNC_PERMISSION_GRANTED                ("CALENDAR_SYNC_PERMISSION_GRANTED"),

    ERROR_MAP_INITIALIZATION_FAILED             ("ERROR_MAP_INITIALIZATION_FAILED"),

    QUERY_SEARCH                                ("QUERY_SEARCH"),
    CATEGORY_SEARCH                             ("CATEGORY_SEARCH"),
    CATEGORY_SEARCH_NEARBY                      ("CATEGORY_SEARCH_NEARBY"),
    OPEN_SYSTEM_TRIP                            ("OPEN_SYSTEM_TRIP"),

    SET_SYSTEM_TRIP                             ("SET_SYSTEM_TRIP"),
    ADD_STOP                                    ("ADD_STOP"),
    NEW_TRIP                                    ("NEW_TRIP"),
    EXPAND_FUEL_OFFER                           ("EXPAND_FUEL_OFFER"),
    NAVIGATE                                    ("NAVIGATE"),

    SEND_TRIP_TO_CAR                            ("SEND_TRIP_TO_CAR"),
    SEND_TRIP_TO_CAR_FORCED                     ("SEND_TRIP_TO_CAR_FORCED"),
    SWIPE_DELETE_TRIP                           ("SWIPE_DELETE_TRIP"),
    DELETE_TRIP                                 ("DELETE_TRIP"),
    SWIPE_DELETE_STOP                           ("SWIPE_DELETE_STOP"),
    SWIPE_DELETE_PARKING_REMINDER               ("SWIPE_DELETE_PARKING_REMINDER"),
    SET_PARKING_REMINDER                        ("SET_PARKING_REMINDER"),
    DELETE_PARKING_REMINDER                     ("DELETE_PARKING_REMINDER"),
    CLEAR_ACTIVE_TRIP                           ("CLEAR_ACTIVE_TRIP"),

    EDIT_NAME                                   ("EDIT_NAME"),
    DRAG_STOP                                   ("DRAG_STOP"),

    NAVIGATION_COMMENCED                        ("NAVIGATION_COMMENCED"),
    STOP_REACHED                                ("STOP_REACHED"),
    DESTINATION_REACHED                         ("DESTINATION_REACHED"),
    EXIT                                        ("EXIT"),
    SET_TRAVEL_MODE                             ("SET_TRAVEL_MODE"),
    SET_ROUTING_TYPE                            ("SET_ROUTING_TYPE"),
    SET_TOLLWAYS_ENABLED                        ("SET_TOLLWAYS_ENABLED"),
    SET_VOICE_GUIDANCE_ENABLED                  ("SET_VOICE_GUIDANCE_ENABLED"),

    SHOW_DETAILS                                ("SHOW_DETAILS"),
    SKIP_STOP                                   ("SKIP_STOP"),

    ACCEPT_TERMS_AND_CONDITIONS                 ("ACCEPT_TERMS_AND_CONDITIONS"),
    ONBOARDING_COMPLETED                        ("ONBOARDING_COMPLETED"),

    SELECT_SEARCH_RESULT                        ("SELECT_SEARCH_RESULT"),
    HERE_SDK_ACTIVATION                         ("HERE_SDK_ACTIVATION"),

    CLEAR_APP_UPDATE_ROW                        ("CLEAR_APP_UPDATE_ROW"),
    OPEN_APP_UPDATE_LINK                        ("OPEN_APP_UPDATE_LINK"),
    ;

    /**
     * Returning code lets an event be interpolated or concatenated directly, so "$event" for
     * ADD_STOP gives ADD_STOP.
     */
    override fun toString(): String {
        return code
    }
}

/**
 * Logs the event with only the screen-categorised parameters and no extra data.
 */
fun AnalyticsController.logEvent(
    event: AnalyticsEvent,
    isScreenSingularEvent: Boolean = false
) {
    logEvent(
        name = event.code,
        parameters = getScreenCategorisedParameters(),
        isScreenSingularEvent = isScreenSingularEvent
    )
}

/**
 * Use this overload when the payload has arbitrary keys. An empty parameters map makes it send the
 * same parameters as the first overload.
 */
fun AnalyticsController.logEvent(
    event: AnalyticsEvent,
    parameters: Map<String, Any>,
    isScreenSingularEvent: Boolean = false
) {
    // The map from getScreenCategorisedParameters is filled in place, so it must be mutable.
    // Because putAll runs after it is fetched, a caller key equal to one of those entries replaces
    // the screen value.
    val eventParameters = getScreenCategorisedParameters()
    eventParameters.putAll(parameters)

    logEvent(
        name = event.code,
        parameters = eventParameters,
        isScreenSingularEvent = isScreenSingularEvent
    )
}

/**
 * category defaults to currentScreen, read at call time. Passing null explicitly therefore omits
 * the category entry entirely rather than falling back to the screen. Unlike the other overloads,
 * this one never calls getScreenCategorisedParameters.
 */
fun AnalyticsController.logEvent(
    event: AnalyticsEvent,
    name: String? = null,
    value: Any? = null,
    category: String? = currentScreen,
    isScreenSingularEvent: Boolean = false
) {
    val parameterMap: MutableMap<String, Any> = mutableMapOf()

    // Keys come from AnalyticsParameter codes. For example, name="fuel" with value=null and the
    // default category yields a two-entry map holding category and name.
    putIfNotNull(parameterMap, AnalyticsParameter.CATEGORY.code, category)
    putIfNotNull(parameterMap, AnalyticsParameter.NAME.code, name)
    putIfNotNull(parameterMap, AnalyticsParameter.VALUE.code, value)

    logEvent(
        name = event.code,
        parameters = parameterMap,
        isScreenSingularEvent = isScreenSingularEvent
    )
}

/**
 * Shared helper for the third overload's map building.
 */
private fun putIfNotNull(
    map : MutableMap<String, Any>,
    key : String,
    value : Any?
) {
    // Skipping null keeps the map within its non-null Any value type. A present value overwrites
    // any earlier entry stored under the same key.
    value?.let { map.put(key, it) }
}
