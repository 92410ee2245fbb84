package au.com.melneren.toyotalink.presentation.view

import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.MapObject

/**
 * Receives interaction events from the map.
 */
interface ChildMapView {
    /**
     * Called when the view should respond to an [au.com.melneren.toyotalink.domain.data.model.geo.MapObject] being pressed.
     * @param mapObject The [au.com.melneren.toyotalink.domain.data.model.geo.MapObject] that was pressed.
     */
    fun onMapObjectPressed(mapObject: MapObject) {}

    /**
     * Called when the view should respond to the map being long pressed.
     * @param coordinate The [GeoCoordinate] of the long press.
     */
    fun onMapLongPress(coordinate: GeoCoordinate) {}

    /**
     * Called when the view should respond to a pan action having started.
     */
    fun onPanStart() {}

    /**
     * Called when the view should respond to a pan action having ended.
     */
    fun onPanEnd() {}

    /**
     * Called when multiple fingers start to manipulate the map in various ways, such as pinching or rotating.
     */
    fun onMultiFingerManipulationStart() {}

    /**
     * Called when the multiple fingers used to manipulate the map have been released.
     */
    fun onMultiFingerManipulationEnd() {}
}
