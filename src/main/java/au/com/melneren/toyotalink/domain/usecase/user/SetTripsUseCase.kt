/*
 * Replaces the stored trips with a deduplicated list and removes local state tied to trips missing
 * from it. Parameters freezes the trips and their stops on construction. When run, the source from
 * getSource reads the stored trips and current trip, clears the current trip and parking expiry
 * where needed, and writes the new list; each step blocks, so they happen strictly in that order.
 * Null parameters or an empty list produce an error source instead.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.data.exception.InvalidStateException
import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.usecase.CompletableUseCase
import au.com.melneren.support.kotlin.usecase.CompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.repository.UserRepository

class SetTripsUseCase(
    private val executionConfiguration: ExecutionConfiguration,
    private val repository: UserRepository,
) : CompletableUseCase<SetTripsUseCase.Parameters>(executionConfiguration) {

    /**
     * The inner return exits getSource with the built source; otherwise let yields null, so an
     * empty trips list falls through to the same error as null parameters.
     */
    override fun getSource(parameters: Parameters?): CompletableUseCaseSource {
        return parameters?.let { params ->
            if (params.trips.isNotEmpty()) {
                // Sorting newest-updated first before distinctBy keeps the latest copy of each id:
                // trips A at 5 ms and A at 9 ms reduce to the one at 9.
                return UseCaseSourceFactory.createCompletableUseCaseSource { listener ->
                    val trips = params.trips
                        .sortedByDescending { it.updated.milliseconds }
                        .distinctBy { it.id }
                        .freeze()

                    // Find trips we have that were deleted remotely
                    val toDeleteTrips = repository.getTrips().blockingGet()
                        .filter { localTrip ->
                            !trips.any { it.id == localTrip.id }
                        }

                    // If the trips are sending that the "current trip" is expired, clear the
                    // expiry time and expire current trip
                    val shouldClearExpiry = toDeleteTrips.any { it.isParkedLocationTrip }
                            || trips.none { it.isParkedLocationTrip }

                    // Clear current trip if it's deleted
                    if (toDeleteTrips.isNotEmpty()) {
                        val currentTrip = repository.getCurrentTrip()
                            .blockingGet()
                            .value
                            ?.trip

                        if (currentTrip != null
                                && toDeleteTrips.any { it.id == currentTrip.id }
                        ) {
                            repository.setCurrentTrip(null).blockingAwait()
                        }
                    }

                    // Clear expiry etc if necessary
                    if (shouldClearExpiry) repository.setParkingExpiryTime(null).blockingAwait()

                    // Now finally the trips...
                    repository.setTrips(trips).blockingAwait()
                    // Completion is signalled only after every blocking write has returned.
                    listener.onComplete()
                }
            }
            null
        } ?: CompletableUseCaseSource.error(InvalidStateException("Trips must be provided"))
    }

    data class Parameters(val trips: List<Trip>) : UseCaseParameters() {
        init {
            trips.forEach {
                it.stops.forEach { stop -> stop.freeze() }
                it.freeze()
            }
            freeze()
        }
    }
}
