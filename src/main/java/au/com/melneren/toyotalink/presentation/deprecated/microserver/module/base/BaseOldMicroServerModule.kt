/*
 * Gives old microserver modules a shared request flow. doStart chooses JSON or XML output from a
 * query parameter and rejects the request until the stored terms flag is true. It then strips the
 * leading slash from the encoded path and query and hands the rest to the subclass's execute.
 * Subclasses reply through sendResponse(String?), which turns JSON into XML when XML was
 * requested.
 */
package au.com.melneren.toyotalink.presentation.deprecated.microserver.module.base

import au.com.melneren.support.android.extension.getEncodedPathAndQuery
import au.com.melneren.support.android.extension.getQueryParameter
import au.com.melneren.support.kotlin.extension.isNotNullOrEmpty
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.domain.microserver.data.MicroServerHTTPStatusCode
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.presentation.Application
import com.dalvavan.microserver.AbstractMSModuleImpl

abstract class BaseOldMicroServerModule : AbstractMSModuleImpl() {

    protected val loggingController: LoggingController = Application.jInject(LoggingController::class.java)
    private val settings: SimpleDataStore = Application.jInject(SimpleDataStore::class.java)

    /**
     * Set at the start of each doStart and read later by sendResponse. It defaults to JSON.
     */
    private var responseType = ResponseType.JSON

    final override fun doStart(): ByteArray? {
        // The accept type is read from a query parameter on the request URI named by
        // ModuleHelper.acceptHeaderKey, not from an HTTP header.
        val acceptTypeHeaderValue = requestUri.getQueryParameter(ModuleHelper.acceptHeaderKey, true)?.trim()
        // Only application/xml, trimmed and in any case, selects XML. A missing or different value
        // falls back to JSON.
        responseType = if ("application/xml".equals(acceptTypeHeaderValue, ignoreCase = true))
            ResponseType.XML
        else
            ResponseType.JSON

        loggingController.i(this, "doStart(responseType: $responseType, url: $requestUri)")

        // A missing setting counts as not accepted, so execute is never reached until the flag has
        // been stored as true.
        if (settings.getBoolean("TERMS_AND_CONDITIONS_ACCEPTED", false) == false) {
            sendResponse(MicroServerHTTPStatusCode.TERMS_AND_CONDITIONS_NOT_ACCEPTED.code)

            return null
        }

        try {
            val path = requestUri.getEncodedPathAndQuery()
            // For example, /weather?city=x becomes weather?city=x, a lone / becomes empty, and a
            // null path becomes empty.
            val query = if (path?.startsWith("/", ignoreCase = false) == true)
                if (path.length > 1)
                    path.substring(1)
                else
                    ""
            else
                path.orEmpty()

            execute(query)
        } catch (e: Throwable) {
            // Exceptions from execute are only logged here and no response is sent, so a subclass
            // must send its own error response.
            loggingController.e(this, e)
        }

        return null
    }

    abstract fun execute(query: String)

    /**
     * Pass null for non-200 responses
     */
    protected fun sendResponse(response: String?) {
        var body = response
        // Null or empty bodies skip the XML conversion, and an empty string is still answered with
        // 200.
        if (body.isNotNullOrEmpty() && responseType == ResponseType.XML) {
            body = ModuleHelper.jsonToXML(body!!)
        }

        // The status follows from nullness alone: any non-null body gives OK, and null gives
        // SERVER_ERROR with no body.
        val httpResponseCode = (if (body != null) MicroServerHTTPStatusCode.OK else MicroServerHTTPStatusCode.SERVER_ERROR).code
        sendResponse(httpResponseCode, null, ModuleHelper.sCommonResponseHeaders, body?.toByteArray(Charsets.UTF_8))
        loggingController.i(this, "sendResponse(response: $body)")
    }

    enum class ResponseType {
        JSON, XML
    }
}
