/*
 * Serializable data class pairing an Address with a GeoCoordinate.
 */
package au.com.melneren.toyotalink.domain.data.model.geo

import kotlinx.serialization.Serializable

@Serializable
data class Location(
    val address: Address,
    val geoCoordinate: GeoCoordinate,
)
