package au.com.melneren.toyotalink.presentation.microserver.module

import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.domain.microserver.data.MicroServerHTTPStatusCode
import com.dalvavan.microserver.MSModuleFactory
import org.kodein.di.generic.instance

/**
 * A Microserver Module that handle headunit trace log from the headunit.
 *
 * It is based on the Microserver endpoint "/traceLog"
 */
class TraceLogModule : BaseModule(restrictSessionKey = false) {

    override val checkTermsAndConditionsAccepted: Boolean = false

    /**
     * The Logging Controller
     */
    private val loggingController: LoggingController by instance()

    /**
     * The microserver API name
     */
    override val apiName: String = "traceLog"

    override val suppressLogging: Boolean = true


    /**
     * Handles the actual HTTP request.
     */
    override fun onExecute() {
        // The body is only logged at debug level and is never parsed. Any body, including an empty
        // one, is answered with OK.
        loggingController.d(messageFrom = this) { wholeBody.decodeToString() }
        // If everything goes right, 200 will be returned to the client
        respondToMicroServer(statusCode = MicroServerHTTPStatusCode.OK)
    }

    /**
     * Factory that creates instances of this module for the Microserver.
     */
    class Factory : MSModuleFactory {

        /** Create an instance of this Module. */
        override fun create(): TraceLogModule {
            return TraceLogModule()
        }
    }
}
