/*
 * Answers the "cancelTrip" micro server request by running the set-current-trip use case with a
 * null argument and then replying OK. No location listeners are enabled and the
 * terms-and-conditions flag is off. The factory gives each request its own module instance.
 */
package au.com.melneren.toyotalink.presentation.deprecated.microserver.module

import au.com.melneren.support.kotlin.usecase.observer.CompletableUseCaseObserver
import au.com.melneren.toyotalink.domain.microserver.data.MicroServerHTTPStatusCode
import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripUseCase
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.microserver.module.BaseModule

import com.dalvavan.microserver.MSModuleFactory

import org.kodein.di.generic.instance

class CancelCurrentTripModule : BaseModule(enableLocationListeners = false) {

    override val kodein = Application.kodein

    override val apiName: String = "cancelTrip"

    override val checkTermsAndConditionsAccepted: Boolean = false

    private val setCurrentTripUseCase: SetCurrentTripUseCase by instance()

    override fun onExecute() {
        // A null argument is passed as the new current trip, and the observer sends exactly one
        // response once the use case finishes.
        setCurrentTripUseCase.execute(null, object : CompletableUseCaseObserver() {
            // Errors also reply OK, so the caller sees the same status either way, and the error
            // is neither logged nor forwarded.
            override fun onError(error: Throwable) {
                respondToMicroServer(MicroServerHTTPStatusCode.OK)
            }

            override fun onComplete() {
                respondToMicroServer(MicroServerHTTPStatusCode.OK)
            }
        })
    }

    class Factory : MSModuleFactory {

        override fun create(): CancelCurrentTripModule {
            return CancelCurrentTripModule()
        }
    }
}
