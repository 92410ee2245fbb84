package au.com.melneren.toyotalink.presentation.deprecated.microserver.module

import android.Manifest
import android.content.Context

import au.com.melneren.support.android.extension.checkPermissionsGranted
import au.com.melneren.support.android.receiver.InterprocessMessageReceiver
import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.plusDays
import au.com.melneren.support.kotlin.time.withTimeAtStartOfDay
import au.com.melneren.toyotalink.domain.data.model.calendar.Response
import au.com.melneren.toyotalink.domain.microserver.data.ContentType
import au.com.melneren.toyotalink.domain.microserver.data.MicroServerHTTPStatusCode
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.usecase.user.GetCalendarEventsUseCase
import au.com.melneren.toyotalink.domain.usecase.user.observer.HeadUnitCalendarEventsUseCaseObserver
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.data.injection.Modules
import au.com.melneren.toyotalink.presentation.microserver.module.BaseModule

import com.dalvavan.microserver.MSModuleFactory

import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * A micro server module to handle calendar API requests.
 *
 * @property settings the app's settings data store. This is injected.
 * @property loggingController the app's logging controller. This is injected.
 * @property getCalendarEventsUseCase the app's use case for retrieving the calendar events of the day. This is injected.
 * @property interprocessMessageReceiver the interprocess message receiver is used to send/receive interprocess messages between micro server and the main app. This is injected.
 * @property permissionsGranted is true when the contacts and calendar permissions have been granted and false otherwise. This is lazily initialised by probing the current permission state of the app.
 */
class CalendarModule : BaseModule(false), KodeinAware {

    /**
     * Key names shared with the main app: the first is the settings flag, the second the
     * interprocess message name. Readers must use the same strings.
     */
    companion object {
        const val HAS_FAILED_CALENDAR_REQUEST = "HAS_FAILED_CALENDAR_REQUEST"
        const val MESSAGE_FAILED_CALENDAR_REQUEST = "MESSAGE_FAILED_CALENDAR_REQUEST"
    }

    override val kodein = Application.kodein

    override val apiName: String = "calendar"

    private val settings: SimpleDataStore by instance()

    private val loggingController: LoggingController by instance()

    private val getCalendarEventsUseCase: GetCalendarEventsUseCase by instance()

    private val interprocessMessageReceiver: InterprocessMessageReceiver by instance()

    override fun onExecute() {
        // Reading permissionsGranted here is its first access, so the permission check runs at
        // this point.
        loggingController.i(this, "doStart(permissionsGranted: $permissionsGranted)")

        if (permissionsGranted) {
            // Retrieve the calendar events for today.
            val startDate: DateTime = DateTime().withTimeAtStartOfDay()
            // One-day window from local midnight, e.g. a request at 15:30 asks for 00:00 today up
            // to 00:00 tomorrow.
            val endDate: DateTime = DateTime().withTimeAtStartOfDay().plusDays(1)

            val parameters = GetCalendarEventsUseCase.Parameters(startDate, endDate)

            // The mapper is looked up by tag on every request, not held as a field.
            val dataMapper = kodein.direct.instance<ParameterizedDataMapper<Response.Body, String, ParameterizedDataMapper.Parameters<ContentType>>>(Modules.Tag.HEAD_UNIT_CALENDAR_EVENTS_DATA_MAPPER)

            getCalendarEventsUseCase.execute(parameters, object : HeadUnitCalendarEventsUseCaseObserver(dataMapper) {

                // Mapped output is produced in the same content type this module answers with.
                override val contentType: ContentType = responseContentType

                override fun onResultMapped(result: String) {
                    loggingController.i(this@CalendarModule, "Successfully read calendar events.")

                    // An empty mapped result answers NO_CONTENT rather than OK with an empty body.
                    if (result.isNotEmpty()) {
                        // Respond with the mapped events.
                        val statusCode = when (result.isNotEmpty()) {
                            true -> MicroServerHTTPStatusCode.OK
                            false -> MicroServerHTTPStatusCode.SERVER_ERROR
                        }

                        respondToMicroServer(statusCode, result)
                    } else {
                        // Response with no content.
                        respondToMicroServer(MicroServerHTTPStatusCode.NO_CONTENT)
                    }
                }

                override fun onError(error: Throwable) {
                    loggingController.e(this@CalendarModule, "Failed to read calendar events $error")

                    // Any failure from the use case answers SERVER_ERROR with no body.
                    respondToMicroServer(MicroServerHTTPStatusCode.SERVER_ERROR)
                }

            })
        } else {
            // Permissions have not been granted. Respond with a forbidden state, set the failed request flag and notify the app.
            respondToMicroServer(MicroServerHTTPStatusCode.FORBIDDEN)

            // The FORBIDDEN response has already been sent. The flag and the message then let the
            // main app learn about the refused request.
            settings.put(HAS_FAILED_CALENDAR_REQUEST, true)

            interprocessMessageReceiver.send(MESSAGE_FAILED_CALENDAR_REQUEST)
        }
    }

    /**
     * The factory class for the calendar module.
     */
    class Factory : MSModuleFactory {

        override fun create(): CalendarModule {
            return CalendarModule()
        }
    }

    /**
     * Evaluated once per module instance, on first read. A permission granted or revoked later is
     * not seen by this instance.
     */
    private val permissionsGranted by lazy {
        val context: Context = context

        // Both calendar and contacts access are required. Missing either one gives FORBIDDEN.
        context.checkPermissionsGranted(
                *arrayOf(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.READ_CONTACTS
                ))
    }
}
