/*
 * Serves the head unit's request for the current trip: it loads the trip, maps it into a string in
 * the response content type, and replies to the micro-server. Only after an OK reply does it run
 * the set-current-trip use case. When that completes, it sends a handover message through the
 * interprocess receiver, but only if the mapped trip had a value. On a load or mapping error it
 * logs, replies with a server error status, and nothing is set or sent.
 */
package au.com.melneren.toyotalink.presentation.deprecated.microserver.module

import au.com.melneren.support.android.receiver.InterprocessMessageReceiver
import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.observer.DefaultCompletableUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.deprecated.usecase.observer.FormattedGetCurrentTripUseCaseObserver
import au.com.melneren.toyotalink.domain.microserver.data.ContentType
import au.com.melneren.toyotalink.domain.microserver.data.MicroServerHTTPStatusCode
import au.com.melneren.toyotalink.domain.usecase.user.GetCurrentTripUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripUseCase
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.data.injection.Modules
import au.com.melneren.toyotalink.presentation.microserver.module.BaseModule
import com.dalvavan.microserver.MSModuleFactory
import org.kodein.di.Kodein
import org.kodein.di.direct
import org.kodein.di.erased.instance as erasedInstance
import org.kodein.di.generic.instance

class GetCurrentTripModule : BaseModule(useJsonpWrapper = false
) {
    companion object {
        // messages
        const val MESSAGE_HEADUNIT_NAVIGATION_HANDOVER = "MESSAGE_HEADUNIT_NAVIGATION_HANDOVER"
    }

    /**
     * Every `by instance()` property below is resolved from this container.
     */
    override val kodein: Kodein = Application.kodein

    override val apiName: String = "getMyTrips"

    private val getCurrentTripUseCase: GetCurrentTripUseCase by instance()

    private val setCurrentTripUseCase: SetCurrentTripUseCase by instance()

    private val loggingController: LoggingController by instance()

    private val interprocessMessageReceiver: InterprocessMessageReceiver by instance()

    /**
     * Each call to create builds a new module, so no per-request state is shared between requests.
     */
    class Factory : MSModuleFactory {

        override fun create(): GetCurrentTripModule = GetCurrentTripModule()
    }

    override fun onExecute() {

        // Looked up by tag on every request. It turns a possibly empty current trip into a
        // possibly empty string, using the response content type as its parameter.
        val formattedGetCurrentTripDataMapper = kodein.direct.erasedInstance<ParameterizedDataMapper<NullableValue<Trip.Current>, NullableValue<String>, ParameterizedDataMapper.Parameters<ContentType>>>(
                Modules.Tag.HEAD_UNIT_GET_CURRENT_TRIP_DATA_MAPPER)

        getCurrentTripUseCase.execute(observer = object : FormattedGetCurrentTripUseCaseObserver(
                contentType = responseContentType,
                mapper = formattedGetCurrentTripDataMapper) {

            override fun onError(error: Throwable) {
                loggingController.e(this@GetCurrentTripModule, error)
                // Once the error reply is sent, the set-current-trip step and the handover message
                // are both skipped.
                respondToMicroServer(MicroServerHTTPStatusCode.SERVER_ERROR)
            }

            override fun onResultMapped(result: NullableValue<String>) {

                // The reply is sent before the trip is set, so the head unit gets its answer
                // whether or not the set step succeeds. A null result value is passed through as
                // is.
                respondToMicroServer(MicroServerHTTPStatusCode.OK, result.value)

                // This runs only after an OK reply has been sent for this request.
                setCurrentTripUseCase.execute(observer = object : DefaultCompletableUseCaseObserver() {

                    override fun onComplete() {

                        super.onComplete()

                        // For example, with no current trip the result is null: the set step still
                        // runs, but no handover message is sent.
                        if (result.isNotNull()) {
                            // tell the main application to hand navigation over from the phone to the head unit
                            interprocessMessageReceiver.send(MESSAGE_HEADUNIT_NAVIGATION_HANDOVER)
                        }
                    }
                })
            }
        })
    }
}
