/*
 * A serializable list of analytics events, each with a name, a text timestamp and name-value
 * parameters.
 */
package au.com.melneren.toyotalink.domain.data.model.analytics

import kotlinx.serialization.Serializable

@Serializable
data class HeadUnitAnalyticsEvents(
    val events: List<Event>,
) {
    @Serializable
    data class Event(
        val name: String,
        val timestamp: String,
        val parameters: List<Parameter>,
    ) {
        /**
         * Every parameter value is a string, so other types must be converted first.
         */
        @Serializable
        data class Parameter(
            val name: String,
            val value: String,
        )
    }
}
