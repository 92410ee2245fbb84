/*
 * Rewrites proxied requests aimed at the app-update hosts listed in the build config so that they
 * reach updates.headunit.example instead. The plain-HTTP override edits the request URI, and it
 * acts only in non-release builds. The HTTPS override edits the host and port the proxy connects
 * to, in every build type. Both overrides change the object they were given, return it, and log
 * each decision through the LoggingController from the application's Kodein container.
 */
package au.com.melneren.toyotalink.presentation.microserver.interceptor

import au.com.melneren.support.kotlin.extension.contains
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.BuildConfig
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.data.BuildType
import com.dalvavan.microserver.http.HttpRequestBase
import com.dalvavan.microserver.modules.MSHTTPProxyRequestInterceptor
import com.dalvavan.microserver.modules.MSHTTPSProxyRequestInterceptor
import com.dalvavan.microserver.modules.MSHTTPSProxyRequestInterceptor.HostPort
import java.net.URI
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * This class serves as an HTTP/HTTPS interceptor through which
 * we can redirect all requests made from the headunit for certain servers
 * to a test/development server where needed.
 *
 * @exclude
 */
internal class AppUpdateRedirector :
    MSHTTPProxyRequestInterceptor,
    MSHTTPSProxyRequestInterceptor,
    KodeinAware {
    override val kodein: Kodein = Application.kodein
    private val loggingController by instance<LoggingController>()

    override fun doIntercept(request: HttpRequestBase): HttpRequestBase {
        val uri = request.uri
        // Release builds skip the whole HTTP branch and return the request untouched, without
        // logging.
        if (BuildConfig.BUILD_TYPE_ENUM != BuildType.RELEASE) {
            if (uri.host != null && BuildConfig.HEADUNIT_APP_UPDATE_HOSTS.contains(uri.host, true)) {
                val redirectedUrl = when {
                    uri.port > 0 -> uri.toString().replace(
                        "${uri.host}:${uri.port}",
                        "updates.headunit.example:80"
                    )
                    else -> uri.toString().replace(
                        uri.host,
                        "updates.headunit.example:80"
                    )
                }

                val correctedRedirectedUrl = when {
                    // For the scheme "fake", the whole URL, including scheme and path, is replaced
                    // by the bare host:port text.
                    uri.scheme.equals("fake", true) -> "updates.headunit.example:443"
                    else -> redirectedUrl
                }

                loggingController.i(this, "Redirecting HTTP request...")
                loggingController.i(this, "from: $uri")
                loggingController.i(this, "to:   $correctedRedirectedUrl")

                // The request object is updated in place and returned.
                request.uri = URI.create(correctedRedirectedUrl)
                return request
            }

            loggingController.i(this, "Not redirecting HTTP request ${request.uri}")
        }

        return request
    }

    override fun doIntercept(hostPort: HostPort): HostPort {
        // Unlike the HTTP override, this one has no build-type check.
        if (BuildConfig.HEADUNIT_APP_UPDATE_HOSTS.contains(hostPort.host, true)) {
            loggingController.i(this, "Redirecting HTTPS request host ${hostPort.host}:${hostPort.port} to updates.headunit.example:443")
            hostPort.host = "updates.headunit.example"
            hostPort.port = 443
        } else {
            loggingController.i(this, "Not redirecting HTTPS request ${hostPort.host}:${hostPort.port}")
        }
        return hostPort
    }
}
