package au.com.melneren.toyotalink.presentation.microserver.module

import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.data.mapper.DataMapper
import au.com.melneren.support.kotlin.data.serialization.InputSource
import au.com.melneren.support.kotlin.data.serialization.InputStreamInputSource
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.toyotalink.domain.data.model.analytics.HeadUnitAnalyticsEvents
import au.com.melneren.toyotalink.domain.microserver.data.MicroServerHTTPStatusCode
import au.com.melneren.toyotalink.presentation.data.injection.Modules
import com.dalvavan.microserver.MSModuleFactory
import org.kodein.di.generic.instance

/**
 * A Microserver Module that handle analytics events from the headunit.
 *
 * It is based on the Microserver endpoint "/logAnalyticsEvents"
 */
class LogAnalyticsEventsModule : BaseModule(restrictSessionKey = false) {

    /**
     * The microserver API name
     */
    override val apiName: String = "logAnalyticsEvents"

    /**
     * The data mapper for the HeadUnitAnalyticsEvents
     */
    private val bodyMapper: DataMapper<InputSource, HeadUnitAnalyticsEvents> by instance(tag = Modules.Tag.HEAD_UNIT_ANALYTICS_EVENTS_DATA_MAPPER)

    /**
     * The Analytics Controller
     */
    private val analyticsController: AnalyticsController by instance()

    /**
     * The Logging Controller
     */
    private val loggingController: LoggingController by instance()

    /**
     * Handles the actual HTTP request.
     * Any failure while parsing or logging the events is answered with a bad request.
     */
    override fun onExecute() {
        // Catching Throwable turns any parse, mapping or logging failure into BAD_REQUEST. Events
        // before the failing one have already been passed to the analytics controller and are not
        // rolled back.
        try {
            loggingController.d(messageFrom = this) {
                val bs = wholeBody
                "Received body: ${bs.decodeToString()}"
            }
            val stream = wholeBody.inputStream()

            // Parse to HeadUnitAnalyticsEvents
            val events: HeadUnitAnalyticsEvents = bodyMapper.map(InputStreamInputSource(stream))

            loggingController.d(messageFrom = this) {
                "Parsed to: $events"
            }

            // Log analytics event
            events.events.forEach { event ->
                analyticsController.logEvent(
                    name = event.name,
                    timestamp = DateTime(event.timestamp),
                    parameters = event.parameters.associate { it.name to it.value }.toMutableMap().apply {
                        // This is added after the head unit's own parameters, so it always
                        // overrides a parameter with the same code. When names repeat, associate
                        // keeps only the last value.
                        put(AnalyticsParameter.DEVICE.code, "Headunit")
                    }
                )
            }
        } catch (e: Throwable) {
            respondToMicroServer(MicroServerHTTPStatusCode.BAD_REQUEST)
            // Returning here stops the OK response from being sent after BAD_REQUEST.
            return
        }

        // If everything goes right, 200 will be returned to the client
        respondToMicroServer(MicroServerHTTPStatusCode.OK)
    }

    /**
     * Factory that creates instances of this module for the Microserver.
     */
    class Factory : MSModuleFactory {

        /** Create an instance of this Module. */
        override fun create(): LogAnalyticsEventsModule {
            return LogAnalyticsEventsModule()
        }
    }
}
