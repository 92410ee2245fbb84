/*
 * Averages coordinates by turning each into a unit vector, taking the mean vector and converting
 * it back to degrees.
 */
@file:JvmName("GeoCoordinateKt")

package au.com.melneren.toyotalink.domain.data.model.geo

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

fun List<GeoCoordinate>.center(): GeoCoordinate {
    // A single point comes back unchanged with its altitude; every other result has altitude 0.0.
    if (count() == 1) return first()
    var totalX = 0.0
    var totalY = 0.0
    var totalZ = 0.0
    forEach { coordinate ->
        val latitude = coordinate.latitude * PI / 180
        val longitude = coordinate.longitude * PI / 180
        totalX += cos(latitude) * cos(longitude)
        totalY += cos(latitude) * sin(longitude)
        totalZ += sin(latitude)
    }
    totalX /= count()
    totalY /= count()
    totalZ /= count()
    // For example, (0,0) and (0,90) average to (0.5, 0.5, 0), which gives longitude 45 and
    // latitude 0.
    val longitude = atan2(totalY, totalX)
    val latitude = atan2(totalZ, sqrt(totalX * totalX + totalY * totalY))
    return GeoCoordinate(latitude * 180 / PI, longitude * 180 / PI)
}
