package au.com.melneren.toyotalink.domain.data.model.geo

import kotlinx.serialization.Serializable

/**
 * Represents a geographical bounding box defined by two opposite corners: the top-left and bottom-right coordinates.
 *
 * @property topLeft The coordinate representing the top-left corner of the bounding box.
 * @property bottomRight The coordinate representing the bottom-right corner of the bounding box.
 */
@Serializable
data class BoundingBox(
    val topLeft: GeoCoordinate,
    val bottomRight: GeoCoordinate,
)
