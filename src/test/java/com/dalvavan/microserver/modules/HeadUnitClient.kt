package com.dalvavan.microserver.modules

import com.dalvavan.microserver.MSConfig
import com.dalvavan.microserver.MSServiceHelper
import com.dalvavan.microserver.MicroServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import org.robolectric.RuntimeEnvironment

/**
 * Serves the given modules through the microserver on loopback and calls them as the head unit
 * does: one HTTP request, answered with status and body.
 */
class HeadUnitClient(modules: Map<String, String>) {
    private val helper = MSServiceHelper(RuntimeEnvironment.getApplication())

    init {
        helper.start(MSConfig().apply { modules.forEach { (path, module) -> addModule(path, module) } })
    }

    val baseUrl: String
        get() = "http://${InetAddress.getLoopbackAddress().hostAddress}:${MicroServer.getInstance().wiFiHttpPort}"

    fun call(method: String, path: String, body: ByteArray? = null): Pair<Int, String> {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body) }
        }
        val status = connection.responseCode
        val text = (if (status < 400) connection.inputStream else connection.errorStream)
            ?.use { it.readBytes().decodeToString() } ?: ""
        return status to text
    }

    fun stop() = helper.stop()
}
