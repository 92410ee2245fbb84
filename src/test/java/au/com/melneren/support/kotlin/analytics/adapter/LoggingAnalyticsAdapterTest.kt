package au.com.melneren.support.kotlin.analytics.adapter

import au.com.melneren.support.kotlin.logging.LoggingAdapter
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class LoggingAnalyticsAdapterTest {

    @Test
    fun timestampsAreLoggedYearMonthDay() {
        val lines = mutableListOf<String>()
        val logging = LoggingController(listOf(object : LoggingAdapter() {
            override fun logError(source: String, error: Throwable) {}
            override fun logError(source: String, message: String) {}
            override fun logWarning(source: String, message: String) {}
            override fun logInformation(source: String, message: String) { lines.add("$source: $message") }
            override fun logDebug(source: String, message: String) {}
        }))
        val defaultZone = DateTimeZone.getDefault()
        DateTimeZone.setDefault(DateTimeZone.UTC)
        try {
            LoggingAnalyticsAdapter(logging).logEvent("tap", DateTime("2024-03-05T14:05:00Z"), mapOf("a" to 1))
        } finally {
            DateTimeZone.setDefault(defaultZone)
        }
        assertEquals(listOf("LoggingAnalyticsAdapter: Event: tap, Timestamp: 2024-03-05 14:05:00, parameters: {a=1}"), lines)
    }
}
