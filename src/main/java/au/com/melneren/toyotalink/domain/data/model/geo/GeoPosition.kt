/*
 * Holds a coordinate with its heading, speed in metres per second and a timestamp.
 */
package au.com.melneren.toyotalink.domain.data.model.geo

import au.com.melneren.support.kotlin.time.DateTime

class GeoPosition(
    val coordinate: GeoCoordinate,
    val heading: Double,
    val speedMetersPerSecond: Double,
    val timestamp: DateTime
)
