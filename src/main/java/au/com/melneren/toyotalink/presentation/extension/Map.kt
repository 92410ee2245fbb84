/*
 * Adds HERE Map helpers that move the camera, fit a bounding box into a viewport and switch
 * display schemes. The boundary heights live in file-level variables, so every Map instance shares
 * them, and they should be set before zoomTo reads them. The mode setter attaches the map to the
 * NavigationManager singleton or detaches it, and lastKnownCoordinate supplies the position used
 * for centering.
 */
package au.com.melneren.toyotalink.presentation.extension

import android.graphics.PointF
import android.graphics.Rect

import au.com.melneren.toyotalink.domain.data.model.geo.MapViewState
import au.com.melneren.toyotalink.presentation.extension.here.toHEREGeoCoordinate

import com.here.android.mpa.common.GeoBoundingBox
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.common.PositioningManager
import com.here.android.mpa.common.ViewRect
import com.here.android.mpa.guidance.NavigationManager
import com.here.android.mpa.mapping.Map
import com.here.android.mpa.mapping.MapState

import java.util.EnumSet

/**
 * Shared by all Map instances through the boundaryHeight and minBoundaryHeight extensions, and
 * both start at 0.
 */
private var defaultBoundaryHeight = 0
private var defaultMinBoundaryHeight = 0

var Map.boundaryHeight: Int
    get() = defaultBoundaryHeight
    set(value) { defaultBoundaryHeight = value }

var Map.minBoundaryHeight: Int
    get() = defaultMinBoundaryHeight
    set(value) { defaultMinBoundaryHeight = value }

fun Map.getAnimation(animate: Boolean): Map.Animation =
    if (animate) Map.Animation.BOW else Map.Animation.NONE

val Map.lastKnownCoordinate: GeoCoordinate?
    get() {
        val positioningManager = PositioningManager.getInstance()
        // Prefers the live fix when it is valid and otherwise uses the last known one. It returns
        // null if that position or its coordinate is invalid, so callers must fall back.
        return with(if (positioningManager.hasValidPosition()) positioningManager.position else positioningManager.lastKnownPosition) {
            if (isValid && coordinate.isValid) coordinate
            else null
        }
    }

/**
 * Unlike center, this resets orientation and tilt to 0 instead of keeping the current ones.
 */
fun Map.resetAndCenter(coordinate: GeoCoordinate, animate: Boolean = true) {
    setCenter(coordinate, getAnimation(animate), DEFAULT_ZOOM_LEVEL, 0f, 0f)
}

fun Map.center(coordinate: GeoCoordinate, animate: Boolean = true) {
    setCenter(coordinate, getAnimation(animate), DEFAULT_ZOOM_LEVEL, orientation, tilt)
}

fun Map.resetAndZoomTo(boundingBox: GeoBoundingBox, animate: Boolean = true) {
    zoomTo(boundingBox, getAnimation(animate), 0f, 0f)
}

fun Map.setTilt(tilt: Float, animate: Boolean = true, onComplete: () -> Unit) {
    // The listener is registered before tilting so the end of the transform is caught. It removes
    // itself on the first transform end, so onComplete runs once.
    addTransformListener(object : Map.OnTransformListener {
        override fun onMapTransformStart() {
            // Nothing to do here
        }

        override fun onMapTransformEnd(mapState: MapState) {
            removeTransformListener(this)
            onComplete()
        }
    })

    setTilt(tilt, getAnimation(animate))
}

fun Map.zoomTo(boundingBox: GeoBoundingBox,
               mapMargins: Rect? = null,
               animate: Boolean = true,
               orientation: Float = this.orientation) {

    // The viewport height comes from the shared boundary height, not from the map's own height.
    val boundaryWidth = width - ((mapMargins?.left ?: 0) + (mapMargins?.right ?: 0))
    // Example: width 400 with margins 10/20/10/30 (left/top/right/bottom), a boundary of 600 and a
    // minimum of 500 give a 380 by 550 view starting at (10, 20).
    val boundaryHeight = Math.max(defaultBoundaryHeight, defaultMinBoundaryHeight) - ((mapMargins?.top ?: 0) + (mapMargins?.bottom ?: 0))
    val boundingView = ViewRect(mapMargins?.left ?: 0, mapMargins?.top ?: 0, boundaryWidth, boundaryHeight)
    // Equal corners make a single point with no area to fit, so the map centers on it at the
    // default zoom instead.
    if (boundingBox.topLeft == boundingBox.bottomRight) {
        setCenter( boundingBox.topLeft,
            getAnimation(animate),
            DEFAULT_ZOOM_LEVEL,
            orientation,
            tilt)
    }
    else {
        zoomTo(boundingBox, boundingView, getAnimation(animate), orientation)
    }
}

fun Map.centerOnLastKnownLocation(animate: Boolean = false) {
    lastKnownCoordinate?.let {
        resetAndCenter(it, animate)
    } ?: centerOnAustralia(animate)
}

private fun Map.centerOnAustralia(animate: Boolean = false) {
    setCenter(au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate.CENTER_OF_AUSTRALIA.toHEREGeoCoordinate(),
        getAnimation(animate),
        3.0, 0f, 0f)
}

fun Map.zoomIntoNavigationMode() {
    // Moves the transform center down to 85% of the height, e.g. 850 px on a 1000 px map, so the
    // position sits low on screen.
    setTransformCenter(PointF(width / 2f, height / 2f * 85 / 50))

    // With a known position the map recenters and keeps its zoom, orientation and tilt. Without
    // one it only tilts to the maximum.
    lastKnownCoordinate?.let {
        setCenter(it, Map.Animation.BOW, zoomLevel, orientation, tilt)
    } ?: setTilt(maxTilt, Map.Animation.BOW)
}

var Map.mode: MapViewState.MapMode
    get() {
        // Only the day schemes set by the setter are recognised, and any other scheme reads as
        // NORMAL.
        return when (mapScheme) {
            Map.Scheme.HYBRID_DAY -> MapViewState.MapMode.HYBRID
            Map.Scheme.NORMAL_TRAFFIC_DAY -> MapViewState.MapMode.TRAFFIC
            Map.Scheme.CARNAV_TRAFFIC_DAY -> MapViewState.MapMode.NAVIGATION
            else -> MapViewState.MapMode.NORMAL
        }
    }
    set(value) {
        val navigationManager = NavigationManager.getInstance()

        // This is checked against the current scheme before the when below overwrites it. Leaving
        // navigation detaches the manager, mutes its audio events and restores a centered, flat
        // camera.
        if (mapScheme == Map.Scheme.CARNAV_TRAFFIC_DAY && value != MapViewState.MapMode.NAVIGATION) {
            navigationManager.mapUpdateMode = NavigationManager.MapUpdateMode.NONE
            navigationManager.setEnabledAudioEvents(EnumSet.noneOf(NavigationManager.AudioEvent::class.java))
            navigationManager.map = null

            setTransformCenter(PointF(width / 2f, height / 2f))
            setTilt(0f, Map.Animation.BOW)
        } else if (value == MapViewState.MapMode.NAVIGATION) {
            zoomIntoNavigationMode()
            NavigationManager.getInstance().apply {
                mapUpdateMode = NavigationManager.MapUpdateMode.ROADVIEW
                map = this@mode
            }
        }

        when (value) {
            MapViewState.MapMode.NORMAL -> { trafficInfoVisible = false; mapScheme = Map.Scheme.NORMAL_DAY }
            MapViewState.MapMode.TRAFFIC -> { trafficInfoVisible = true; mapScheme = Map.Scheme.NORMAL_TRAFFIC_DAY }
            MapViewState.MapMode.HYBRID -> { trafficInfoVisible = false; mapScheme = Map.Scheme.HYBRID_DAY}
            MapViewState.MapMode.NAVIGATION -> { trafficInfoVisible = true; mapScheme = Map.Scheme.CARNAV_TRAFFIC_DAY }
        }
    }

val Map.DEFAULT_ZOOM_LEVEL: Double get() = 15.0
