/*
 * Runs three repository calls one after another through nested execute callbacks: store the trip,
 * check that the head unit supports navigation, then read the head unit status. Each call starts
 * only after the previous one succeeds, and a failure at any step goes straight to
 * callback.onError, so the later steps never run. Once the trip is stored, the hasCurrentTrip
 * setting and its global analytics parameter are updated before the head unit is contacted.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.usecase.CompletableUseCase
import au.com.melneren.support.kotlin.usecase.CompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.repository.UserRepository

/*
    Sets the current trip chosen in the UI. Once stored, the outcome of sending it to the car
    is always reported through the error callback as an ErrorSendTripToCar subtype.
 */
class SetCurrentTripFromUIUseCase(
    /*
        When creating a UseCase always construct with an execution configuration.
     */
    private val executionConfiguration: ExecutionConfiguration,
    private val repository: UserRepository,
    private val settings: SimpleDataStore,
    private val analyticsController: AnalyticsController
) : CompletableUseCase<SetCurrentTripFromUIUseCase.Parameters>(executionConfiguration) {

    /**
     * forced only changes the outcome when the head unit is not connected. In that case it picks
     * ErrorTripSentToCarForced over ErrorTripSentToCarDisconnected.
     */
    data class Parameters(
        val trip: Trip.Current,
        val forced : Boolean = false
    ): UseCaseParameters()

    override fun getSource(parameters: Parameters?): CompletableUseCaseSource {
        return UseCaseSourceFactory.createCompletableUseCaseSource { callback ->
            repository.setCurrentTrip(parameters?.trip)
                .execute(executionConfiguration, freeze(callback::onError), freeze {
                    // trip is non-nullable, so the flag follows whether parameters were given at
                    // all. Null parameters pass null to setCurrentTrip and store false here.
                    settings.hasCurrentTrip = parameters != null
                    analyticsController.addGlobalParameter(AnalyticsParameter.HANDSET_HAS_CURRENT_TRIP.code, settings.hasCurrentTrip)

                    // A failed navigation check goes to onError, and the head unit status is then
                    // never read.
                    repository.verifyHeadunitSupportsNavigation().execute(executionConfiguration, freeze(callback::onError), freeze {
                        repository.getHeadunitStatus().execute(executionConfiguration, freeze(callback::onError), freeze {

                            // The order of the cases sets priority: a connected head unit gives
                            // ErrorTripSentToCarConnected even when forced is true.
                            when {

                                it.isConnected -> ErrorTripSentToCarConnected()

                                parameters?.forced == true -> ErrorTripSentToCarForced()

                                else -> ErrorTripSentToCarDisconnected()

                            }.let(callback::onError)
                        })
                    })
                })

        }
    }

}
