package au.com.melneren.toyotalink.presentation.microserver

import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.presentation.deprecated.microserver.module.CalendarModule
import au.com.melneren.toyotalink.presentation.deprecated.microserver.module.CancelCurrentTripModule
import au.com.melneren.toyotalink.presentation.deprecated.microserver.module.EmptyResponseModule
import au.com.melneren.toyotalink.presentation.deprecated.microserver.module.GetCurrentTripModule
import au.com.melneren.toyotalink.presentation.deprecated.microserver.module.GetTripsModule
import au.com.melneren.toyotalink.presentation.deprecated.microserver.module.HUAppListModule
import au.com.melneren.toyotalink.presentation.microserver.interceptor.AppUpdateRedirector
import au.com.melneren.toyotalink.presentation.microserver.interceptor.PassiveCloseInterceptor
import au.com.melneren.toyotalink.presentation.microserver.module.Calendar2Module
import au.com.melneren.toyotalink.presentation.microserver.module.HTTPGetModule
import au.com.melneren.toyotalink.presentation.microserver.module.LogAnalyticsEventsModule
import au.com.melneren.toyotalink.presentation.microserver.module.TraceLogModule
import au.com.melneren.toyotalink.presentation.microserver.module.VersionInfoModule
import com.dalvavan.microserver.MSConfig
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Builds the microserver's configuration: every module the head unit calls, by path, and the proxy
 * interceptors.
 */
class MicroServerConfigurator(override val kodein: Kodein) : KodeinAware {

    companion object {
        private const val VENDOR_MODULES = "com.dalvavan.microserver.modules."
    }

    private val loggingController: LoggingController by instance()

    /**
     * The app's modules are served at "/" + their API name ("/getCurrentTrip" and "/versionInfo"
     * where the name is shared or absent), the vendor modules at their class name; any other path
     * gets the empty response.
     */
    fun generateConfig(): MSConfig {
        val updateRedirector = AppUpdateRedirector()
        val config = MSConfig()
            .addModule("/", EmptyResponseModule.Factory())
            .addModule("/versionInfo", VersionInfoModule.Factory())
            .addModule("/getCalendar", Calendar2Module.Factory())
            .addModule("/calendar", CalendarModule.Factory())
            .addModule("/getMyTrips", GetTripsModule.Factory())
            .addModule("/getCurrentTrip", GetCurrentTripModule.Factory())
            .addModule("/cancelTrip", CancelCurrentTripModule.Factory())
            .addModule("/logAnalyticsEvents", LogAnalyticsEventsModule.Factory())
            .addModule("/traceLog", TraceLogModule.Factory())
            .addModule("/getProxy", HTTPGetModule.Factory())
            .addModule("/huAppList", HUAppListModule.Factory())
            .addModule("/version", VENDOR_MODULES + "VersionModule")
            .addModule("/debug", VENDOR_MODULES + "DebugModule")
            .addModule("/info", VENDOR_MODULES + "InfoModule")
            .addModule("/keyValueStore", VENDOR_MODULES + "KeyValueStoreModule")
            .addModule("/imageProxy", VENDOR_MODULES + "ImageProxyModule")
            .addModule("/messaging", VENDOR_MODULES + "messaging.MessagingModule")
            .addModule("/voiceNavi", VENDOR_MODULES + "canaria.voicenavi.VoiceNaviModule")
            .addHttpProxyInterceptor(updateRedirector)
            .addHttpsProxyInterceptor(updateRedirector)
            .addHttpsProxyInterceptor(PassiveCloseInterceptor())

        loggingController.i(this, "Microserver configuration generated")
        return config
    }
}
