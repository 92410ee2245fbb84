/*
 * Handles a head unit's version report from the microserver. doStart reads the huversion, cyinfo
 * and hutypeinfo query parameters, builds a HeadunitConfiguration, stores it through the use case
 * and broadcasts a configuration-changed message. It then checks huversion against a prefix list
 * picked by calendar year, answering OK or CONFLICT. A conflict also sends a version-incompatible
 * message. The response goes out through sendResponse, and doStart returns null.
 */
package au.com.melneren.toyotalink.presentation.microserver.module

import au.com.melneren.support.android.extension.getQueryParameter
import au.com.melneren.support.android.receiver.InterprocessMessageReceiver
import au.com.melneren.support.kotlin.extension.startsWith
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.observer.DefaultCompletableUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.HeadunitConfiguration
import au.com.melneren.toyotalink.domain.microserver.data.MicroServerHTTPStatusCode
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.usecase.user.SetHeadunitConfigurationUseCase
import au.com.melneren.toyotalink.presentation.Application
import com.dalvavan.microserver.AbstractMSModuleImpl
import com.dalvavan.microserver.MSModuleFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class VersionInfoModule : AbstractMSModuleImpl(), KodeinAware {

    /**
     * Dependencies resolved by the delegated properties below come from the application-wide
     * Kodein container.
     */
    override val kodein: Kodein = Application.kodein

    private val loggingController: LoggingController by instance()

    private val settings : SimpleDataStore by instance()

    private val setHeadunitConfigurationUseCase: SetHeadunitConfigurationUseCase by instance()

    private val interprocessMessageReceiver : InterprocessMessageReceiver by instance()

    override fun doStart(): ByteArray? {

        val uri = requestUri

        // A missing huversion becomes an empty string, so the version check and the stored
        // configuration always get a non-null value; cyinfo and hutypeinfo stay nullable until the
        // configuration is built.
        val huversion = uri.getQueryParameter("huversion", true) ?: ""
        val cyinfo = uri.getQueryParameter("cyinfo", true)
        val hutypeinfo = uri.getQueryParameter("hutypeinfo", true)

        // supportsNavigation is false only when hutypeinfo is present and contains "nonav". For example,
        // "xx_nonav" gives false, and an absent hutypeinfo gives true.
        val headunitConfiguration = HeadunitConfiguration(
                supportsNavigation = (hutypeinfo == null || !hutypeinfo.contains("nonav")),
                version = huversion,
                calendarYear = HeadunitConfiguration.CalendarYear.fromString(cyinfo ?: ""),
                modelCode = hutypeinfo ?: ""
        )

        // The use case gets a DefaultCompletableUseCaseObserver, so nothing here reacts to its
        // completion or failure.
        setHeadunitConfigurationUseCase.execute(
                SetHeadunitConfigurationUseCase.Parameters(
                        headunitConfiguration = headunitConfiguration
                ),
                DefaultCompletableUseCaseObserver()
        )

        // This message is sent for every request, supported or not, and before the response.
        interprocessMessageReceiver.send(HEADUNIT_CONFIGURATION_CHANGED)

        loggingController.i(this, "Received url: $uri")

        // Calendar year 17 head units support different version lines than later ones
        val requiredHuVersion = if("17" == cyinfo) listOf("3.0.","4.0.") else listOf("5.0.","6.0.")

        // The prefix list depends on cyinfo. For example, cyinfo "17" checks against "3.0." and
        // "4.0.", while cyinfo "18" or a missing cyinfo checks against "5.0." and "6.0.".
        val supported = huversion.startsWith(requiredHuVersion)

        if (supported) {
            loggingController.i(this, "Found supported headunit version '$huversion' returning response code ${MicroServerHTTPStatusCode.OK.code}")

            sendResponse(
                    MicroServerHTTPStatusCode.OK.code,
                    null,
                    AbstractMSModuleImpl.sCommonResponseHeaders,
                    null
            )
        } else {
            loggingController.i(this, "Found unsupported headunit version '$huversion' returning response code ${MicroServerHTTPStatusCode.CONFLICT.code}")

            sendResponse(
                    MicroServerHTTPStatusCode.CONFLICT.code,
                    null,
                    AbstractMSModuleImpl.sCommonResponseHeaders,
                    null
            )

            // Sent only after the CONFLICT response, so listeners learn of the incompatibility
            // separately from the configuration change.
            interprocessMessageReceiver.send(HEADUNIT_VERSION_INCOMPATIBLE)
        }

        return null
    }

    /**
     * Factory that creates instances of this module for the Microserver.
     */
    class Factory : MSModuleFactory {

        /** Create an instance of this Module. */
        override fun create(): VersionInfoModule {
            return VersionInfoModule()
        }
    }

    /**
     * These names are the payloads sent through the InterprocessMessageReceiver.
     */
    companion object{
        const val HEADUNIT_CONFIGURATION_CHANGED : String = "HEADUNIT_CONFIGURATION_CHANGED"
        const val HEADUNIT_VERSION_INCOMPATIBLE : String = "HEADUNIT_VERSION_INCOMPATIBLE"
    }

}
