/*
 * Decides whether the current trip matches a given destination coordinate or trip id, by loading
 * the current trip from the user repository and mapping it to a Boolean. The coordinate check
 * comes first; the id is only compared when no coordinate is given or the trip has no stops.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.SingleUseCase
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.repository.UserRepository

class GetMatchesCurrentTripUseCase(executionConfiguration: ExecutionConfiguration, private val repository: UserRepository) :
    SingleUseCase<GetMatchesCurrentTripUseCase.Parameters, Boolean>(executionConfiguration) {

    override fun getSource(parameters: Parameters?): SingleUseCaseSource<Boolean> = repository.getCurrentTrip()
        .map { trip ->
            val currentTripDomain = trip.value?.trip
            val lastStop = trip.value?.trip?.stops?.lastOrNull()
            // Example: a coordinate equal in latitude and longitude to the last stop gives true;
            // one differing only in longitude gives false even if tripId also matches.
            if (parameters?.geoCoordinate != null && lastStop != null) {
                lastStop.coordinate.latitude == parameters.geoCoordinate.latitude
                        && lastStop.coordinate.longitude == parameters.geoCoordinate.longitude
            } else if (parameters?.tripId != null && currentTripDomain != null) {
                parameters.tripId == currentTripDomain.id
            } else {
                // Null parameters, or no current trip, also end here.
                false
            }
        }

    data class Parameters(val geoCoordinate: GeoCoordinate? = null, val tripId: String? = null) : UseCaseParameters()
}
