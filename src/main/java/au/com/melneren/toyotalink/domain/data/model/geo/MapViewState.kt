/*
 * Holds a snapshot of the map camera (center, orientation, tilt, zoom), its display mode and the
 * objects drawn on it.
 */
package au.com.melneren.toyotalink.domain.data.model.geo

data class MapViewState(
    val center: GeoCoordinate,
    val orientation: Float,
    val tilt: Float,
    val zoomLevel: Double,
    val mode: MapMode,
    val mapObjects: List<MapObject>
) {

    enum class MapMode {
        NORMAL,
        HYBRID,
        TRAFFIC,
        NAVIGATION;

        companion object
    }
}
