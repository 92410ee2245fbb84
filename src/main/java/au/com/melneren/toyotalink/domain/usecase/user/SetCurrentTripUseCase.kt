/*
 * Stores the current trip through the repository and returns that repository completable directly.
 * Only when it completes are the hasCurrentTrip setting and the matching global analytics
 * parameter updated. Unlike the UI variant, it never contacts the head unit.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.usecase.CompletableUseCase
import au.com.melneren.support.kotlin.usecase.CompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.repository.UserRepository

class SetCurrentTripUseCase(
    /*
        When creating a UseCase always construct with an execution configuration.
     */
    val executionConfiguration: ExecutionConfiguration,
    private val repository: UserRepository,
    private val settings: SimpleDataStore,
    private val analyticsController: AnalyticsController
) : CompletableUseCase<SetCurrentTripUseCase.Parameters>(executionConfiguration) {
    override fun getSource(parameters: Parameters?): CompletableUseCaseSource {
        return repository.setCurrentTrip(parameters?.trip).doOnComplete(freeze {
            // True whenever parameters were given. Null parameters pass null to setCurrentTrip and
            // set the flag to false.
            settings.hasCurrentTrip = parameters != null
            analyticsController.addGlobalParameter(AnalyticsParameter.HANDSET_HAS_CURRENT_TRIP.code, settings.hasCurrentTrip)
        })
    }

    /**
     * trip cannot be null here, so clearing the current trip means calling with null parameters
     * instead.
     */
    data class Parameters(
        val trip: Trip.Current

    ) : UseCaseParameters()


}
