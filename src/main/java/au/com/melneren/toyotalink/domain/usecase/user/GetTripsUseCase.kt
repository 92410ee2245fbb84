/*
 * Loads the user's trips and makes sure a Home and a Work trip are present, adding empty
 * placeholder trips (no location, no stops, zero distance, epoch time) for whichever is missing.
 * When anything was added, the full list is written back to the repository before it is emitted.
 * The emitted list is always sorted by name and then by rank, and because sortedBy is stable,
 * trips of equal rank keep their name order.
 */
package au.com.melneren.toyotalink.domain.usecase.user

import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.time.DateTimeConstants
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.SingleUseCase
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.support.kotlin.usecase.UseCaseParameters
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.repository.UserRepository

class GetTripsUseCase(
    /*
        When creating a UseCase always construct with an execution configuration.
     */
    private val executionConfiguration: ExecutionConfiguration,
    private val repository: UserRepository
) : SingleUseCase<UseCaseParameters, List<Trip>>(executionConfiguration) {

    override fun getSource(parameters: UseCaseParameters?): SingleUseCaseSource<List<Trip>> {
        return repository.getTrips().map(freeze {
            val hasHome = it.any { it.isHomeTrip }
            val hasWork = it.any { it.isWorkTrip }
            val trips = it.toMutableList()
            // With both present nothing is added, so the save is skipped.
            if (hasHome && hasWork) return@freeze freeze(trips.sortedBy { it.name }.sortedBy { it.sortIndex })

            if (!hasHome) trips.add(0, Trip("Home", null, emptyList(), Distance.ZERO, DateTimeConstants.EPOCH))

            if (!hasWork) trips.add(if (hasHome) 1 else 0, Trip("Work", null, emptyList(), Distance.ZERO, DateTimeConstants.EPOCH))

            if (!hasHome || !hasWork) saveTrips(trips)
            return@freeze freeze(trips.sortedBy { it.name }.sortedBy { it.sortIndex })
        })
    }

    /**
     * blockingAwait holds the thread running the map until setTrips finishes, so the list is only
     * emitted after it is stored; a failure from setTrips is thrown from here inside the map.
     */
    private fun saveTrips(trips: List<Trip>) {
        repository.setTrips(trips).blockingAwait()
    }

    /**
     * The first matching case wins, so a trip flagged both home and work ranks 1. For example, a
     * single-stop trip named "B" (rank 4) sorts before a two-stop trip named "A" (rank 5).
     */
    private val Trip.sortIndex
        get() = when {
            isHomeTrip -> 1
            isWorkTrip -> 2
            isParkedLocationTrip -> 3
            stops.size == 1 -> 4
            else -> 5
        }
}
