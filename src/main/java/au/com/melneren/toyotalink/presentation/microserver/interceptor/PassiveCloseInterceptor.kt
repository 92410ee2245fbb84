/*
 * Logs each intercepted HTTPS proxy target and turns off the microserver's active close, passing
 * the host and port through unchanged.
 */
package au.com.melneren.toyotalink.presentation.microserver.interceptor

import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.presentation.Application
import com.dalvavan.microserver.AbstractMSModuleImpl
import com.dalvavan.microserver.modules.MSHTTPSProxyRequestInterceptor
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * This class turns off active close on the MicroServer
 * for every intercepted HTTPS proxy request.
 *
 * See [com.dalvavan.microserver.AbstractMSModuleImpl.setActiveClose].
 *
 * @exclude
 */
internal class PassiveCloseInterceptor :
    MSHTTPSProxyRequestInterceptor,
    KodeinAware {
    override val kodein: Kodein = Application.kodein
    private val loggingController by instance<LoggingController>()

    override fun doIntercept(hostPort: MSHTTPSProxyRequestInterceptor.HostPort): MSHTTPSProxyRequestInterceptor.HostPort {
        loggingController.i(
            this,
            "Setting active close to false for HTTPS request to ${hostPort.host}:${hostPort.port}"
        )

        // This is called on the class, not on an instance, so the flag is not tied to this host;
        // it is set again on every HTTPS intercept.
        AbstractMSModuleImpl.setActiveClose(false)

        // The host and port are returned untouched, so the tunnel still goes to the requested
        // host.
        return hostPort
    }
}
