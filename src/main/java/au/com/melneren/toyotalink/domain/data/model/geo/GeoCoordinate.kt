/*
 * Serializable point with latitude and longitude in degrees and an altitude that defaults to 0.0
 * and that distanceTo treats as metres. Equality and hashing use all three values. distanceTo
 * gives the great-circle distance in metres and can add the altitude gap. copy and the companion
 * constant build new instances.
 */
package au.com.melneren.toyotalink.domain.data.model.geo

import au.com.melneren.support.kotlin.extension.toRadians
import au.com.melneren.support.kotlin.freeze
import kotlinx.serialization.Serializable
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

@Serializable
open class GeoCoordinate(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double = 0.0
) {
    init {
        freeze()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any subclass instance passes this check, so a subclass holding the same three values
        // equals a plain GeoCoordinate.
        if (other !is GeoCoordinate) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        return altitude == other.altitude
    }

    override fun hashCode() = (latitude.hashCode() * 31 + longitude.hashCode()) * 31 + altitude.hashCode()

    override fun toString() = toString(true)

    /**
     * Uses the runtime class name, so a subclass prints its own name.
     */
    fun toString(includeAltitude: Boolean) = if (!includeAltitude) "${this::class.simpleName}(latitude=$latitude, longitude=$longitude)" else "${this::class.simpleName}(latitude=$latitude, longitude=$longitude, altitude=$altitude)"

    fun distanceTo(coordinate: GeoCoordinate) = distanceTo(coordinate, false)

    fun distanceTo(coordinate: GeoCoordinate, includeAltitude: Boolean): Distance {
        val r = 6371 //km
        val latitudeDiff = (coordinate.latitude - latitude).toRadians()
        val longitudeDiff = (coordinate.longitude - longitude).toRadians()
        // Haversine term on radians; for points one degree of latitude apart, c is about 0.01745,
        // so r * c * 1000 is about 111,195 metres.
        val a = sin(latitudeDiff / 2) * sin(latitudeDiff / 2) + cos(latitude.toRadians()) * cos(coordinate.latitude.toRadians()) * sin(longitudeDiff / 2) * sin(longitudeDiff / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        // distance on surface
        var distance = r * c * 1000
        // include difference in altitude
        val altitudeDiff = if (includeAltitude) altitude - coordinate.altitude else 0.0
        // calculate direct distance
        distance = sqrt(distance.pow(2) + altitudeDiff.pow(2))
        return Distance(distance, Distance.Unit.METER)
    }

    /**
     * Always builds a plain GeoCoordinate, even when called on a subclass.
     */
    fun copy(
        latitude: Double = this.latitude,
        longitude: Double = this.longitude,
        altitude: Double = this.altitude
    ) = GeoCoordinate(latitude, longitude, altitude)

    companion object {
        val CENTER_OF_AUSTRALIA = GeoCoordinate(-25.27440, 133.77510)
    }
}
