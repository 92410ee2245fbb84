package au.com.melneren.toyotalink.presentation.view

import android.graphics.Rect
import au.com.melneren.support.kotlin.view.View
import com.here.android.mpa.mapping.AndroidXMapFragment

/**
 * Represents a view that shows a map.
 */
interface MapView: View {
    /**
     * The map fragment that shows the Here Map.
     * Its used to add things like markers, lines etc. onto the map.
     */
    val mapFragment: AndroidXMapFragment

    /**
     * Provide the map with the height of the visible portion of the display.
     */
    fun updateViewportHeight(newHeight: Int)

    /**
     * Provide margin information for the map so controls can be effectively and accessibly laid out.
     */
    val mapMargin: Rect

    /**
     * Shows the fab when visible is true and hides it otherwise. Callers pass the desired state
     * rather than toggling it.
     */
    fun setFabVisibility(visible: Boolean)
}
