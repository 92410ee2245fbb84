/*
 * Acts as a synchronous proxy for getProxy requests by fetching the trimmed url query parameter
 * with HTTP GET. A 200 response has its full body relayed with OK. Any other status code is
 * forwarded unchanged. A missing or blank url gives BAD_REQUEST, and any thrown error gives
 * SERVER_ERROR.
 */
package au.com.melneren.toyotalink.presentation.microserver.module

import au.com.melneren.support.android.extension.getQueryParameter
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.domain.microserver.data.MicroServerHTTPStatusCode
import com.dalvavan.microserver.MSModuleFactory
import java.net.HttpURLConnection
import java.net.URL
import kotlin.io.readBytes
import org.kodein.di.generic.instance

class HTTPGetModule() : BaseModule(isAsync = false) {

    companion object {
        private const val KEY_URL = "url"
    }

    override val apiName = "getProxy"

    private val loggingController by instance<LoggingController>()

    /**
     * The getter runs on each access, so the log message on the non-200 path reads and trims the
     * query again.
     */
    private val url: String?
        get() = requestUri.getQueryParameter(KEY_URL, true)?.trim()

    override fun onExecute() {

        val url = this.url

        if (url.isNullOrEmpty()) {
            respondToMicroServer(MicroServerHTTPStatusCode.BAD_REQUEST)
            return
        }

        try {
            // A URL that does not open an HttpURLConnection, such as a file URL, fails this cast
            // and ends in SERVER_ERROR through the outer catch.
            val httpGet = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
            }

            try {
                if (httpGet.responseCode == 200) {
                    // The whole body is read into memory, and use closes the stream even if
                    // reading fails.
                    val content = httpGet.inputStream.use { it.readBytes() }
                    respondToMicroServer(MicroServerHTTPStatusCode.OK.code, content)
                } else {
                    loggingController.i(this, "HTTP get failed with response code: ${httpGet.responseCode}, url: ${this.url}")
                    // Forward the remote response code as-is.
                    respondToMicroServer(httpGet.responseCode)
                }
            } finally {
                // The connection is released even when reading the body or responding throws.
                httpGet.disconnect()
            }
        } catch (e: Throwable) {
            loggingController.e(this, e)
            respondToMicroServer(MicroServerHTTPStatusCode.SERVER_ERROR)
        }
    }

    class Factory : MSModuleFactory {
        override fun create() = HTTPGetModule()
    }
}
