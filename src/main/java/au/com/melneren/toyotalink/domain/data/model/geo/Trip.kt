/*
 * Models a saved trip as an ordered list of stops with a distance and timestamps, serialized
 * through kotlinx.serialization. A name matching one of three reserved labels, ignoring case,
 * marks a system trip, and adding a stop to a system trip replaces its stops instead of appending.
 * Trips are not changed in place: copy and addStop build a new Trip that keeps id and created,
 * while updated takes its constructor default. Current pairs a trip with the stop being visited
 * and derives the remaining stops from its position.
 */
package au.com.melneren.toyotalink.domain.data.model.geo

import au.com.melneren.support.kotlin.UUID
import au.com.melneren.support.kotlin.extension.subList
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.DateTimeConstants
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
open class Trip(
    open val id: String = generateId(),
    open val name: String,
    open val nameHighlighted: String? = null,
    open val stops: List<Stop>,
    open val distance: Distance,
    @Serializable(with = DateTime.Serializers.Verbose::class) open val created: DateTime = DateTime(),
    @Serializable(with = DateTime.Serializers.Verbose::class) open val updated: DateTime = DateTime(),
) {
    /**
     * Gives the trip a new generated id, and both timestamps take DateTime().
     */
    constructor(
        name: String,
        nameHighlighted: String?,
        stops: List<Stop>,
        distance: Distance,
    ) : this(generateId(), name, nameHighlighted, stops, distance, DateTime(), DateTime())

    /**
     * Keeps the given creation time but generates a new id and sets updated to DateTime().
     */
    constructor(
        name: String,
        nameHighlighted: String?,
        stops: List<Stop>,
        distance: Distance,
        created: DateTime,
    ) : this(generateId(), name, nameHighlighted, stops, distance, created, DateTime())

    /**
     * These flags are computed from name when the object is built and are left out of serialized
     * output; kotlinx re-runs the initializers on decode, so they always follow name.
     */
    @Transient
    val isHomeTrip = name.equals(NAME_HOME, ignoreCase = true)
    @Transient
    val isWorkTrip = name.equals(NAME_WORK, ignoreCase = true)
    @Transient
    val isParkedLocationTrip = name.equals(NAME_CAR, ignoreCase = true)
    @Transient
    val isSystemTrip = isHomeTrip || isWorkTrip || isParkedLocationTrip

    /**
     * Keeps created, lets updated take its default, and always returns a plain Trip even when
     * called on a subclass.
     */
    fun copy(
        id: String = this.id,
        name: String = this.name,
        nameHighlighted: String? = this.nameHighlighted,
        stops: List<Stop> = this.stops,
        distance: Distance = this.distance,
    ) =
        Trip(id, name, nameHighlighted, stops, distance, created)

    fun addStop(stop: Stop): Trip {
        // For example, a "home" trip with stops [A] plus B gives [B], while any other trip gives
        // [A, B].
        val updatedStops = if (isSystemTrip) {
            listOf(stop)
        } else {
            stops.toMutableList().apply { add(stop) }
        }
        // Clears nameHighlighted to an empty string on every added stop.
        return Trip(id, name, "", updatedStops, distance, created)
    }

    /**
     * Ignores nameHighlighted, created and updated, so two trips that differ only in timestamps
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Trip) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (stops != other.stops) return false
        return distance == other.distance
    }

    /**
     * Hashes the same four fields that equals compares, so equal trips give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + stops.hashCode()
        result = 31 * result + distance.hashCode()
        return result
    }

    @Serializable
    open class Stop(
        open val id: String = generateId(),
        open val name: String,
        open val address: String,
        open val coordinate: GeoCoordinate,
    ) {
        constructor(
            name: String,
            address: String,
            coordinate: GeoCoordinate,
        ) : this(generateId(), name, address, coordinate)

        /**
         * Includes id, so two stops at the same address and coordinate but with different ids are
         * not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Stop) return false
            if (id != other.id) return false
            if (name != other.name) return false
            if (address != other.address) return false
            return coordinate == other.coordinate
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + address.hashCode()
            result = 31 * result + coordinate.hashCode()
            return result
        }
    }

    @Serializable
    data class Current(
        val trip: Trip,
        val currentStop: Stop? = null,
        @Serializable(with = DateTime.Serializers.Verbose::class) val startTime: DateTime? = null,
        @Serializable(with = DateTime.Serializers.Verbose::class) val currentStopStartTime: DateTime? = null,
    ) {
        /**
         * Starts at the first stop; if the trip has no stops, currentStop stays null.
         */
        constructor(
            trip: Trip,
        ) : this(
            trip = trip,
            currentStop = trip.stops.firstOrNull(),
            startTime = null,
            currentStopStartTime = null,
        )

        fun remainingStops(): List<Stop> {
            return if (currentStop != null) {
                // indexOf matches with Stop.equals; a currentStop missing from the trip gives -1,
                // which is treated as index 0.
                val index = trip.stops.indexOf(currentStop).let { if (it == -1) 0 else it }
                trip.stops.subList(index)
            } else {
                trip.stops
            }
        }
    }

    companion object {
        /**
         * A sentinel trip with no stops, zero distance and an EPOCH creation time.
         */
        val EMPTY =
            Trip("EMPTY", "EMPTY", "EMPTY", emptyList(), Distance.ZERO, DateTimeConstants.EPOCH)

        const val NAME_HOME = "Home"
        const val NAME_WORK = "Work"
        const val NAME_CAR = "My Vehicle Location"

        fun generateId(): String = UUID().toString()

        /**
         * Checks the same three names as the isHomeTrip, isWorkTrip and isParkedLocationTrip
         * flags, ignoring case, so "WORK" counts as reserved.
         */
        fun isReservedName(name: String): Boolean {
            return name.equals(NAME_WORK, ignoreCase = true)
                    || name.equals(NAME_HOME, ignoreCase = true)
                    || name.equals(NAME_CAR, ignoreCase = true)
        }
    }
}
