/*
 * Contract for analytics sinks: current screen, named events with or without a timestamp, and an
 * optional no-op flush.
 */
package au.com.melneren.support.kotlin.analytics.adapter

import au.com.melneren.support.kotlin.time.DateTime

interface AnalyticsAdapter {

    fun setCurrentScreen(name: String?)

    fun logEvent(name: String, parameters: Map<String, Any>)

    fun logEvent(name: String, timestamp: DateTime, parameters: Map<String, Any>)

    fun flush() {}

}
