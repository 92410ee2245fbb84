/*
 * Serves the getCalendar micro-server request by reading calendar events from today's midnight up
 * to a number of days ahead and answering with the mapped result. onExecute first checks the
 * cached permission result. If it is granted, it parses the days query parameter, builds the date
 * window, looks up a tagged mapper from the injector and runs the use case. The use case's
 * observer then sends exactly one response: OK, NO_CONTENT or SERVER_ERROR. If permission is
 * missing, it answers FORBIDDEN, stores a flag in settings and sends an interprocess message.
 */
package au.com.melneren.toyotalink.presentation.microserver.module

import android.Manifest
import android.net.Uri
import au.com.melneren.support.android.extension.checkPermissionsGranted
import au.com.melneren.support.android.extension.getQueryParameter
import au.com.melneren.support.android.receiver.InterprocessMessageReceiver
import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.plusDays
import au.com.melneren.support.kotlin.time.withTimeAtStartOfDay
import au.com.melneren.toyotalink.domain.microserver.data.MicroServerHTTPStatusCode
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.usecase.user.GetCalendarEventsUseCase
import au.com.melneren.toyotalink.domain.usecase.user.observer.HeadUnitCalendar2EventsUseCaseObserver
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.data.injection.Modules
import com.dalvavan.microserver.MSModuleFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * [Module] to get calendar data from the Android OS.
 *
 * @property getCalendarEventsUseCase The [UseCase] to use for getting Calendar events.
 */
class Calendar2Module : BaseModule(), KodeinAware {

    /**
     * Only the permission-denied path uses the two public keys: the first is stored as a settings
     * flag and the second is sent as an interprocess message.
     */
    companion object {
        const val HAS_FAILED_CALENDAR_REQUEST = "HAS_FAILED_CALENDAR_REQUEST"
        const val MESSAGE_FAILED_CALENDAR_REQUEST = "MESSAGE_FAILED_CALENDAR_REQUEST"

        private const val KEY_NUMBER_OF_DAYS = "days"
    }

    /**
     * The instance delegates below resolve from this application-wide container on first access.
     */
    override val kodein: Kodein = Application.kodein

    override val apiName = "getCalendar"

    private val settings by instance<SimpleDataStore>()
    private val loggingController by instance<LoggingController>()
    private val getCalendarEventsUseCase by instance<GetCalendarEventsUseCase>()
    private val interprocessMessageReceiver by instance<InterprocessMessageReceiver>()

    /**
     * Because this is lazy, the READ_CALENDAR and READ_CONTACTS check runs once per instance, the
     * first time onExecute reads it, and the result is then reused.
     */
    private val permissionsGranted by lazy {
        context.checkPermissionsGranted(Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS)
    }

    override fun onExecute() {
        loggingController.i(this, "doStart(permissionsGranted: $permissionsGranted)")

        if (permissionsGranted) {
            val numberOfDays = requestUri.getNumberOfDays(defaultDays = 21)
            // Example: with days=7 at 15:30, the window runs from midnight today to midnight seven
            // days later.
            val startDateTime = DateTime().withTimeAtStartOfDay()
            val endDateTime = DateTime().withTimeAtStartOfDay().plusDays(numberOfDays)
            val parameters = GetCalendarEventsUseCase.Parameters(startDateTime, endDateTime)

            // The mapper is resolved directly by tag on every execution rather than through a
            // property delegate.
            val mapper = kodein.direct.Instance(
                TT(ParameterizedDataMapper::class),
                tag = Modules.Tag.HEAD_UNIT_CALENDAR2_EVENTS_DATA_MAPPER
            )

            getCalendarEventsUseCase.execute(
                parameters,
                object : HeadUnitCalendar2EventsUseCaseObserver(responseMetadata!!, mapper) {
                    override fun onError(error: Throwable) {
                        loggingController.e(this@Calendar2Module, "Failed to read calendar events $error")
                        respondToMicroServer(MicroServerHTTPStatusCode.SERVER_ERROR)
                    }

                    override fun onResultMapped(result: String) {
                        loggingController.i(this@Calendar2Module, "Successfully read calendar events.")
                        // An empty mapped string is answered with NO_CONTENT and no body, rather
                        // than OK with an empty body.
                        if (!result.isEmpty()) {
                            respondToMicroServer(MicroServerHTTPStatusCode.OK, result)
                        } else {
                            respondToMicroServer(MicroServerHTTPStatusCode.NO_CONTENT)
                        }
                    }
                })
        } else {
            // The client gets FORBIDDEN first; the persisted flag and the message then let other
            // code notice the denied request.
            respondToMicroServer(MicroServerHTTPStatusCode.FORBIDDEN)
            settings.put(HAS_FAILED_CALENDAR_REQUEST, true)
            interprocessMessageReceiver.send(MESSAGE_FAILED_CALENDAR_REQUEST)
        }
    }

    /**
     * Reads the number of days to fetch from the request's query. If the value is missing,
     * not an integer or outside 1..21, [defaultDays] is used.
     *
     * @param defaultDays The default number of days.
     *
     * @return The number of days to fetch.
     */
    private fun Uri.getNumberOfDays(defaultDays: Int): Int {
        // Traces: days=7 gives 7; days=abc or no parameter gives null, so the result is 21 and the
        // log shows the raw text or null; days=0 or days=30 is out of range, so the result is 21.
        var days = defaultDays

        // The key is matched ignoring case, so Days or DAYS is also accepted.
        val queryParameter = getQueryParameter(KEY_NUMBER_OF_DAYS, ignoreCase = true)
        val eventsInDays = queryParameter?.toIntOrNull()
        if (eventsInDays == null) {
            loggingController.e(
                this@Calendar2Module,
                "Invalid value for" + " 'days' query parameter, expected integer but found '$queryParameter', using default of '$defaultDays'."
            )
        } else if ((eventsInDays !in 1..21)) {
            loggingController.e(
                this@Calendar2Module,
                "Invalid value for" + " 'days' query parameter, expected in range (1..21) but is '$eventsInDays', using default of '$defaultDays'."
            )
        } else {
            days = eventsInDays
        }

        return days
    }

    class Factory : MSModuleFactory {
        override fun create() = Calendar2Module()
    }
}
