/*
 * Writes each analytics call as an info log line through the given LoggingController, tagged with
 * this adapter, rather than sending it anywhere; flush keeps the interface's empty default.
 */
package au.com.melneren.support.kotlin.analytics.adapter

import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.time.DateTime

class LoggingAnalyticsAdapter(private val loggingController: LoggingController) : AnalyticsAdapter {

    override fun setCurrentScreen(name: String?) {
        // A null screen name is printed as the text null.
        loggingController.i(this, "Current Screen: $name")
    }

    override fun logEvent(name: String, parameters: Map<String, Any>) {
        loggingController.i(this, "Event: $name, parameters: $parameters")
    }

    override fun logEvent(name: String, timestamp: DateTime, parameters: Map<String, Any>) {
        // The timestamp uses a 24-hour, second-precision pattern; parameters print via the map's
        // own toString.
        loggingController.i(this, "Event: $name, Timestamp: ${timestamp.toString("yyyy-MM-dd HH:mm:ss")}, parameters: $parameters")
    }
}
