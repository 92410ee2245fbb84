/*
 * Lets a subclass turn the incoming query into a URL. execute fetches that URL with GET and relays
 * the body, answering with the error response on a non-200 status or any exception.
 */
package au.com.melneren.toyotalink.presentation.deprecated.microserver.module.base

import java.net.HttpURLConnection
import java.net.URL

abstract class HTTPGetMicroServerModule : BaseOldMicroServerModule() {

    final override fun execute(query: String) {
        val url = getURL(query)

        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"

            // Any status other than 200, including other 2xx codes, is treated as a failure.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                loggingController.i(this, "HTTP get failed with response code: ${connection.responseCode}, url: $url")
                sendResponse(null)

                return
            }

            // The whole body is read as UTF-8, and use closes the reader afterwards.
            val responseText = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            sendResponse(responseText)
        } catch (e: Throwable) {
            loggingController.e(this, e)
            sendResponse(null)
        }
    }

    abstract fun getURL(query: String): String
}
