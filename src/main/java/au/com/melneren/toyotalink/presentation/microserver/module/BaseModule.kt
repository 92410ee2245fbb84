package au.com.melneren.toyotalink.presentation.microserver.module

import au.com.melneren.support.android.extension.getQueryParameter
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.extension.tryLazyLogged
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.domain.data.model.MicroserverModuleResponseMetadata
import au.com.melneren.toyotalink.domain.microserver.data.ContentType
import au.com.melneren.toyotalink.domain.microserver.data.MicroServerHTTPStatusCode
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.presentation.Application
import com.dalvavan.microserver.AbstractMSModuleImpl
import com.dalvavan.microserver.http.BasicHeader
import com.dalvavan.microserver.http.Header
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Base for MicroServer modules. It checks the request ID and terms acceptance before onExecute,
 * and sends responses with the common headers.
 */
abstract class BaseModule(
    /**
     * If `true` then a request without a valid request ID is answered with [MicroServerHTTPStatusCode.BAD_REQUEST].
     */
    private val failOnMissingRequestId: Boolean = true,
    /*
     * Options the modules name (each passing false); nothing in this module reads them, as every
     * request is answered on the thread the microserver gives it, of any session, without
     * location listeners or a JSONP wrapper.
     */
    isAsync: Boolean = true,
    restrictSessionKey: Boolean = true,
    enableLocationListeners: Boolean = true,
    useJsonpWrapper: Boolean = true
) : AbstractMSModuleImpl(),
    KodeinAware {

    companion object {
        private const val KEY_REQUEST_ID = "requestid"
        private const val KEY_HEADER_ACCEPT = "accept"

        /**
         * These are sent with every response built by respondToMicroServerInternal.
         */
        private val COMMON_HEADERS = arrayOf<Header>(
            BasicHeader("Cache-Control", "no-cache"),
            BasicHeader("Access-Control-Allow-Origin", "*"),
            BasicHeader("Access-Control-Allow-Methods", "GET"),
            BasicHeader("Access-Control-Allow-Headers", "*"),
            BasicHeader("Access-Control-Allow-Credentials", "true")
        )
    }

    override val kodein: Kodein = Application.kodein
    private val loggingController by instance<LoggingController>()
    private val settings by instance<SimpleDataStore>()
    private val analyticsController by instance<AnalyticsController>()

    /**
     * API name used for correlation the response with request within responseMetadata
     */
    protected abstract val apiName: String

    /**
     * Set this to false so that the connection is not checked for terms & conditions when data is requested.
     */
    protected open val checkTermsAndConditionsAccepted: Boolean = true

    /**
     * Override with true to suppress the logging of requests and the data that is sent back.
     */
    protected open val suppressLogging: Boolean = false

    /**
     * The request ID passed in by the client.
     */
    protected val requestId: Int? by lazy {
        // Lazy, so the value is parsed and any error is logged once per module. For example,
        // "requestid=12" gives 12, while a missing value or "abc" gives null.
        val value = requestUri
            .getQueryParameter(KEY_REQUEST_ID, true)

        val id = value?.toIntOrNull()

        if (id == null) {
            loggingController.e(
                this,
                "Invalid 'requestId' query parameter, expected integer found '$value'."
            )
        }

        id
    }

    /**
     * The content type requested by the client through the accept query parameter
     */
    protected val responseContentType: ContentType by lazy {
        val headerValue = requestUri
            .getQueryParameter(KEY_HEADER_ACCEPT, true)
            ?.trim()

        // A missing accept value, or any value other than XML, yields JSON. The value is trimmed
        // first, and case is ignored.
        if (headerValue.equals(ContentType.XML.value, true)) {
            ContentType.XML
        } else {
            ContentType.JSON
        }
    }

    /**
     * ResponseMetaData used for correlation data on a response
     */
    protected val responseMetadata: MicroserverModuleResponseMetadata by lazy {
        // A missing request ID is reported as -1.
        MicroserverModuleResponseMetadata(requestId ?: -1, apiName, "Android", "6.7.4")
    }

    override fun doStart(): ByteArray? {
        // The response goes out through sendResponse calls, not through the returned bytes.
        execute()
        return null
    }

    /**
     * Entry point for concrete module
     */
    fun execute() {
        if (!suppressLogging) {
            loggingController.i(this, "Received request: $requestUri")
        }

        tryLazyLogged(this, loggingController) {
            // This runs for every request, before the request ID or terms checks.
            analyticsController.addGlobalParameter(AnalyticsParameter.HEADUNIT_CONNECTED.code, true)
        }

        // The ID is checked before terms acceptance, so a missing ID gives BAD_REQUEST even when
        // terms are not accepted. When failOnMissingRequestId is false, onExecute may run with a
        // null requestId.
        if (failOnMissingRequestId && requestId == null) {
            sendResponse(MicroServerHTTPStatusCode.BAD_REQUEST)
        } else {
            if (checkTermsAndConditionsAccepted) {
                // An unset flag counts as not accepted.
                if (settings.getBoolean(
                        "TERMS_AND_CONDITIONS_ACCEPTED",
                        false
                    ) == false
                ) {
                    sendResponse(MicroServerHTTPStatusCode.TERMS_AND_CONDITIONS_NOT_ACCEPTED)
                } else {
                    onExecute()
                }
            } else {
                onExecute()
            }
        }
    }

    /**
     * Implementing classes should perform their operation and call [respondToMicroServer].
     */
    abstract fun onExecute()

    /**
     * Respond to the micro-server with the given status code and body.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun respondToMicroServer(
        statusCode: MicroServerHTTPStatusCode,
        body: String? = null
    ) {
        // A null body sends no bytes. Kotlin's toByteArray encodes as UTF-8.
        val bytes = body?.toByteArray()
        if (!suppressLogging) loggingController.i(
            this, "Sending status code $statusCode(${statusCode.code}) with body $body"
        )
        respondToMicroServerInternal(statusCode.code, bytes)
    }

    /**
     * Respond to the micro-server with the given status code and body.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    protected fun respondToMicroServer(
        statusCode: Int,
        body: ByteArray? = null
    ) {
        if (!suppressLogging) loggingController.i(
            this, "Sending status code $statusCode with body length ${body?.size ?: 0}"
        )
        respondToMicroServerInternal(statusCode, body)
    }

    /**
     * Send the given bytes with the content type and common headers
     */
    protected fun respondToMicroServerInternal(
        statusCode: Int,
        body: ByteArray? = null
    ) {
        sendResponse(
            statusCode,
            null,
            COMMON_HEADERS.toMutableList().apply {
                // Content-Type goes first on a fresh copy, so COMMON_HEADERS itself is never
                // modified.
                add(0, BasicHeader("Content-Type", responseContentType.value))
            },
            body
        )
    }

    /**
     * Sends the given status code without a body
     */
    protected fun sendResponse(statusCode: MicroServerHTTPStatusCode) {
        // This sends only the status, with no common headers or Content-Type.
        super.sendResponse(statusCode.code)
    }
}
