/*
 * Connects the app's map model to a HERE SDK map. It keeps a table from app MapObjects to the HERE
 * objects drawn for them, swaps marker images on selection, frames the camera around objects and
 * runs turn-by-turn guidance through NavigationManager. initialize must run first: it binds the
 * HERE map that most members read and registers a gesture listener. That listener posts its
 * callbacks to the main thread and passes them to every registered ChildMapView. Selection lives
 * in selectedMapObject and the mapObjects table together, and select, deselect and remove keep
 * both in step, while map mode and voice guidance persist through SimpleDataStore.
 */
package au.com.melneren.toyotalink.presentation.view

import android.content.Context
import android.graphics.PointF
import au.com.melneren.support.android.extension.getColorCompat
import au.com.melneren.support.android.extension.postOnMainThread
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.presenter.Presenter
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.MapObject
import au.com.melneren.toyotalink.domain.data.model.geo.MapViewState
import au.com.melneren.toyotalink.domain.data.model.geo.MapViewState.MapMode
import au.com.melneren.toyotalink.domain.data.model.geo.RouteOptions
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.presentation.extension.center
import au.com.melneren.toyotalink.presentation.extension.centerOnLastKnownLocation
import au.com.melneren.toyotalink.presentation.extension.getAnimation
import au.com.melneren.toyotalink.presentation.extension.mode
import au.com.melneren.toyotalink.presentation.extension.here.getBoundingBox
import au.com.melneren.toyotalink.presentation.extension.here.toHEREGeoCoordinate
import au.com.melneren.toyotalink.presentation.extension.resetAndCenter
import au.com.melneren.toyotalink.presentation.extension.boundaryHeight
import au.com.melneren.toyotalink.presentation.extension.minBoundaryHeight
import au.com.melneren.toyotalink.presentation.extension.setTilt
import au.com.melneren.toyotalink.presentation.extension.toNavigationWaypointMarkers
import au.com.melneren.toyotalink.presentation.extension.zoomIntoNavigationMode
import au.com.melneren.toyotalink.presentation.extension.zoomTo
import au.com.melneren.toyotalink.presentation.navigation.HereNavigationManagerEventBinding
import au.com.melneren.toyotalink.presentation.navigation.view.NavigationEventHandler
import au.com.melneren.toyotalink.presentation.service.HEREMapsInitializer
import au.com.melneren.toyotalink.repository.data.model.HereRouteWrapper
import au.com.melneren.toyotalink.repository.extension.here.toToyotaLinkGeoCoordinate
import com.here.android.mpa.common.GeoCoordinate as HereGeoCoordinate
import com.here.android.mpa.common.Image
import com.here.android.mpa.common.PositioningManager
import com.here.android.mpa.common.ViewObject
import com.here.android.mpa.guidance.NavigationManager
import com.here.android.mpa.mapping.Map
import com.here.android.mpa.mapping.MapGesture
import com.here.android.mpa.mapping.MapMarker
import com.here.android.mpa.mapping.MapRoute
import com.here.android.mpa.mapping.ZoomLevelToTiltFunction
import kotlin.math.roundToLong
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class MapPresenter(override val kodein: Kodein) : Presenter<MapView>(), KodeinAware {

    companion object {
        /**
         * Settings key under which the last non-navigation map mode is stored and read back in
         * initialize.
         */
        private const val MAP_MODE = "MAP_MODE"
    }

    // inject dependencies
    override val loggingController: LoggingController by instance()
    private val hereMapsInitializer: HEREMapsInitializer by instance()
    private val settings: SimpleDataStore by instance()
    private val context: Context by instance()

    /**
     * Present only between startNavigation and stopNavigation; it holds the NavigationManager
     * event wiring so that stopNavigation can unbind it.
     */
    private var hereNavigationManagerEventBinding: HereNavigationManagerEventBinding? = null

    val lastKnownCoordinate: GeoCoordinate
        get() = hereLastKnownCoordinate.toToyotaLinkGeoCoordinate()

    var navigationFollowModeEnabled = false
        set(value) {
            field = value
            // The flag is always stored, but it only changes NavigationManager while the map is in
            // NAVIGATION mode. Enabling it zooms in and lets ROADVIEW move the camera, and
            // disabling it stops camera updates.
            if (map.mode == MapMode.NAVIGATION) {
                if (value) {
                    map.zoomIntoNavigationMode()
                    NavigationManager.getInstance().mapUpdateMode = NavigationManager.MapUpdateMode.ROADVIEW
                } else {
                    NavigationManager.getInstance().mapUpdateMode = NavigationManager.MapUpdateMode.NONE
                }
            }
        }

    /**
     * Set once in initialize; members that read it before then throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var map: Map

    val center: GeoCoordinate
        get() {
            return map.center.toToyotaLinkGeoCoordinate(false)
        }

    internal var selectedMapObject: MapObject? = null

    var viewPortHeight: Int = 0
        set(value) {
            field = value
            // Before initialize the height is only stored and nothing is pushed to the map or
            // view.
            if (this::map.isInitialized) {
                map.boundaryHeight = value
                view.updateViewportHeight(value)
            }
        }

    /**
     * Receivers of gesture events; each callback is forwarded to all of them in list order.
     */
    internal val childViews = mutableListOf<ChildMapView>()
    /**
     * Maps each app object to the HERE object currently on the map for it. The position indicator
     * is never stored here, so mapObjectCount excludes it.
     */
    internal val mapObjects = mutableMapOf<MapObject, com.here.android.mpa.mapping.MapObject>()

    private val selectedHue = 80f

    val mapObjectCount get() = mapObjects.size

    var mapMode: MapMode
        get() = map.mode
        set(value) {
            // The map mode is set before the follow flag, so the flag's setter already sees
            // NAVIGATION when entering it and turns on ROADVIEW. When leaving navigation the flag
            // is only cleared.
            map.mode = value
            navigationFollowModeEnabled = value == MapMode.NAVIGATION
            // Only non-navigation modes are saved, so a restart never reopens in navigation mode;
            // the FAB is hidden during navigation.
            if (value != MapMode.NAVIGATION) {
                settings.put(MAP_MODE, value.name)
                view.setFabVisibility(true)
            } else {
                view.setFabVisibility(false)
            }
        }

    val mapViewState: MapViewState?
        get() {
            // Null before initialize; otherwise a snapshot of the camera, the mode and a copy of
            // the current object keys.
            return if (isInitialized) {
                MapViewState(
                        map.center.toToyotaLinkGeoCoordinate(),
                        map.orientation,
                        map.tilt,
                        map.zoomLevel,
                        map.mode,
                        mapObjects.keys.toList()
                )
            } else null
        }

    fun setMapViewState(state: MapViewState, animate: Boolean = true) {
        // The mode goes first so FAB visibility and persistence follow it. The old objects are
        // then cleared, which drops any selection, and the state's objects are added unselected.
        mapMode = state.mode
        map.setCenter(state.center.toHEREGeoCoordinate(), map.getAnimation(animate), state.zoomLevel,
                state.orientation, state.tilt)
        clearMapObjects()
        addMapObjects(state.mapObjects)
    }

    val visibleMapRadius: Long
        get() {
            // Half of the shorter side of the visible box. Example: a box 3000 m tall and 2000 m
            // wide gives min 2000, and 2000 / 2 = 1000. Rounding happens before the integer
            // division, so 2001.4 m becomes 2001 and then 1000.
            if (map.getBoundingBox() == null) return 0
            val boundingBox = map.boundingBox!!
            val topLeft = boundingBox.topLeft.toToyotaLinkGeoCoordinate(false)
            val bottomRight = boundingBox.bottomRight.toToyotaLinkGeoCoordinate(false)
            // The two synthetic corners share topLeft's longitude and latitude respectively, so
            // the two distances are the box's height and its width.
            val bottomLeft = GeoCoordinate(bottomRight.latitude, topLeft.longitude)
            val topRight = GeoCoordinate(topLeft.latitude, bottomRight.longitude)
            val distanceToLeft = topLeft.distanceTo(bottomLeft).toUnit(Distance.Unit.METER)
            val distanceToRight = topLeft.distanceTo(topRight).toUnit(Distance.Unit.METER)

            return Math.min(distanceToLeft, distanceToRight).roundToLong() / 2
        }

    private val mapGestureListener = object : MapGesture.OnGestureListener.OnGestureListenerAdapter() {

        override fun onLongPressEvent(point: PointF): Boolean {
            postOnMainThread {
                // Points that don't resolve to a geo coordinate are dropped without notifying the
                // child views.
                map.pixelToGeo(point)?.toToyotaLinkGeoCoordinate()?.let { toyotaLinkCoordinate ->
                    childViews.forEach {
                        it.onMapLongPress(toyotaLinkCoordinate)
                    }
                }
            }
            return true
        }

        override fun onMapObjectsSelected(viewObjects: MutableList<ViewObject>): Boolean {
            // the last entry matching the marker's id wins
            val selected = viewObjects
                    .firstOrNull { it is MapMarker }
                    ?.let { it as? MapMarker }
                    ?.let { marker ->
                        mapObjects.filter {
                            // Markers carry the app object's id in their description, which
                            // toHEREMapObject sets, so this is the only link back from a HERE
                            // marker.
                            it.key.id == marker.description
                        }.entries.lastOrNull()
                    }
            if (selected == null) {
                loggingController.e(this, "Unable to match HERE ViewObject to Toyota Link MapObject ${viewObjects.firstOrNull()}")
                return false
            }
            // Tapping the already selected marker is reported as unhandled and changes nothing.
            if (selected.key == selectedMapObject)
                return false
            postOnMainThread {
                // The old selection is deselected before the new one is selected, so at most one
                // marker shows the selected image. The camera then frames the new object together
                // with the last known position.
                deselectCurrentlySelectedMapObject()
                selectMapObject(selected.key)
                zoomOnMapObjects(listOf(selected.key), true)
                childViews.forEach {
                    it.onMapObjectPressed(selected.key)
                }

            }
            return true
        }

        override fun onPanStart() {
            super.onPanStart()
            postOnMainThread {
                childViews.forEach {
                    it.onPanStart()
                }
            }
        }

        override fun onPanEnd() {
            super.onPanEnd()
            postOnMainThread {
                childViews.forEach {
                    it.onPanEnd()
                }
            }
        }

        override fun onMultiFingerManipulationStart() {
            super.onMultiFingerManipulationStart()
            postOnMainThread {
                childViews.forEach {
                    it.onMultiFingerManipulationStart()
                }
            }
        }

        override fun onMultiFingerManipulationEnd() {
            super.onMultiFingerManipulationEnd()
            postOnMainThread {
                childViews.forEach {
                    it.onMultiFingerManipulationEnd()
                }
            }
        }
    }

    override fun initialize(view: MapView) {
        // Throws IllegalStateException if the view has no map fragment.
        check(view.mapFragment != null) { "mapFragment not set" }
        // Guards against registering the gesture listener twice and re-running HERE map setup when
        // initialize is called again.
        if (!isInitialized) {
            hereMapsInitializer.initializeMap(view.mapFragment!!.map!!)
            view.mapFragment!!.mapGesture?.addOnGestureListener(mapGestureListener, 1, true)

            this.map = view.mapFragment!!.map!!
            val savedMapMode = settings.getString(MAP_MODE, MapMode.NORMAL.name)
            // The stored name is matched case-insensitively, and an unknown value falls back to
            // NORMAL.
            val mode = MapMode.values()
                    .firstOrNull { it.name.equals(savedMapMode, ignoreCase = true) }
                    ?: MapMode.NORMAL

            map.mode = mode
        }

        // fixed tilt at every zoom level
        map.maximumTiltFunction = ZoomLevelToTiltFunction {
            50f
        }
        super.initialize(view)
    }

    /**
     * Duplicates are not checked, so a view registered twice receives each event twice.
     */
    fun registerChildMapView(childView: ChildMapView) = childViews.add(childView)

    fun unregisterChildMapView(childView: ChildMapView) = childViews.remove(childView)

    /**
     * If several objects share an id, the first in map iteration order is returned.
     */
    fun findMapObject(id: String): MapObject? {
        return mapObjects.filter {
            it.key.id == id
        }.keys.firstOrNull()
    }

    fun selectMapObject(mapObject: MapObject) {
        // Selection works by removing the object and adding it back with selected = true, which
        // rebuilds its marker with the selected image. Routes and other types are ignored.
        if (mapObject.canBeSelected) {
            removeMapObject(mapObject)
            addMapObject(mapObject, true)
        }
    }

    fun addMapObject(mapObject: MapObject, selected: Boolean = false): Boolean {
        if (selected)
            // Adding a selected object first returns the previous selection to its normal marker.
            deselectCurrentlySelectedMapObject()

        // Returns false when the object has no HERE counterpart, for example a route that is not a
        // HereRouteWrapper. Otherwise it returns the HERE map's add result.
        return mapObject.toHEREMapObject(selected)?.let {
            if (selected)
                selectedMapObject = mapObject
            mapObjects[mapObject] = it
            map.addMapObject(it)
        } ?: false
    }

    /**
     * addMapObject is called before the && so that every object is attempted. Example: [ok, fail,
     * ok] adds the first and third and returns false.
     */
    fun addMapObjects(mapObjects: List<MapObject>) = mapObjects.fold(true) { acc, mapObject ->
        val result = addMapObject(mapObject)
        acc && result
    }

    fun removeMapObject(mapObject: MapObject): Boolean {
        if (selectedMapObject == mapObject)
            selectedMapObject = null
        // Returns false when the object was never tracked.
        return mapObjects.remove(mapObject)?.let {
            map.removeMapObject(it)
        } ?: false
    }

    fun clearSelections() {
        deselectCurrentlySelectedMapObject()
    }

    fun clearMapObjects() {
        selectedMapObject = null
        if (this::map.isInitialized)
            // removeAllMapObjects also takes the position indicator off the map, so it is added
            // back below without being tracked.
            map.removeAllMapObjects()
        mapObjects.clear()
        hereMapsInitializer.positionIndicator?.let {
            map.addMapObject(it)
        }
    }

    fun centerOnLastKnownLocation(animate: Boolean = false) {
        map.centerOnLastKnownLocation(animate)
    }

    fun resetAndCenter(coordinate: GeoCoordinate, animate: Boolean = true) {
        map.resetAndCenter(coordinate.toHEREGeoCoordinate(), animate)
    }

    fun center(coordinate: GeoCoordinate, animate: Boolean = true) {
        map.center(coordinate.toHEREGeoCoordinate(), animate)
    }

    fun showRoute() {
        navigationFollowModeEnabled = false
        // The filter keeps every entry, so the box covers all tracked objects.
        val hereMapObjects = mapObjects.filter { mapObjects.contains(it.key) }.values
        // Turning off follow mode first stops ROADVIEW from moving the camera. The tilt is
        // flattened without animation, and the zoom runs in the tilt callback so it frames the
        // flat map.
        map.setTilt(0f, false) {
            map.zoomTo(
                    hereMapObjects.getBoundingBox(map.center, hereLastKnownCoordinate),
                    view.mapMargin, true, 0f)
        }
    }

    fun zoomOnMapObjects(mapObjects: Collection<MapObject> = this.mapObjects.keys, includeCurrentCoordinate: Boolean = true, animate: Boolean = true) {
        // Keys not in the table are skipped, so only objects actually on the map shape the
        // bounding box.
        val hereMapObjects = this.mapObjects
                .filter { mapObjects.contains(it.key) }
                .values
        when (includeCurrentCoordinate) {
            true -> map.zoomTo(hereMapObjects.getBoundingBox(map.center, hereLastKnownCoordinate), view.mapMargin, animate)
            else -> map.zoomTo(hereMapObjects.getBoundingBox(map.center), view.mapMargin, animate)
        }

    }

    fun setPositionIndicatorOrientation(orientation: Float) =
            hereMapsInitializer.setPositionIndicatorOrientation(orientation)

    fun startNavigation(route: MapObject.Route, routeOptions: RouteOptions, isLastStop: Boolean,
                        eventHandler: NavigationEventHandler) {
        (route.toHEREMapObject(false) as? MapRoute)?.let { mapRoute ->
            hereMapsInitializer.orientPositionMarkerToDeviceOrientation = false
            hereNavigationManagerEventBinding = HereNavigationManagerEventBinding(kodein,
                    routeOptions, eventHandler)
            // The route is stored directly rather than through addMapObject, so it never takes
            // part in selection.
            mapObjects[route] = mapRoute
            map.addMapObject(mapRoute)
            // The flag passed is true for every stop except the last.
            addMapObjects(route.route.toNavigationWaypointMarkers(!isLastStop))
            NavigationManager.getInstance().apply {
                // The stored voice preference is applied and the event binding attached before
                // guidance starts, so no early events are missed.
                setVoiceGuidanceAudioEventsEnabled(voiceGuidanceEnabled)

                hereNavigationManagerEventBinding!!.bind(this)

                if (mapRoute.route != null) {
                    // Inside apply this call resolves to NavigationManager.startNavigation(Route),
                    // not the presenter's method of the same name.
                    startNavigation(mapRoute.route!!)
                } else {
                    loggingController.e(this@MapPresenter, "mapRoute.route is null")
                }
            }
        }
    }

    fun stopNavigation() {
        // Restores the position marker's device orientation, which startNavigation turned off. The
        // binding may already be null, in which case only the manager and its audio are stopped.
        hereMapsInitializer.orientPositionMarkerToDeviceOrientation = true
        NavigationManager.getInstance().also {
            it.stop()
            it.audioPlayer.stop()
            hereNavigationManagerEventBinding?.unbind()
        }
        hereNavigationManagerEventBinding = null
    }

    var voiceGuidanceEnabled: Boolean
        get() = settings.getBoolean("VOICE_GUIDEANCE_ENABLED", false)!!
        set(value) {
            settings.put("VOICE_GUIDEANCE_ENABLED", value)
            setVoiceGuidanceAudioEventsEnabled(value)
        }

    private fun setVoiceGuidanceAudioEventsEnabled(enabled: Boolean) {
        NavigationManager.getInstance().also {
            it.enabledAudioEvents.apply {
                // The enabled set is emptied and, if enabled, filled with every AudioEvent; it is
                // then assigned back so the manager receives the change.
                clear()
                if (enabled) {
                    addAll(NavigationManager.AudioEvent.values())
                }
            }.also { enabledAudioEvents ->
                it.enabledAudioEvents = enabledAudioEvents
            }
            // Disabling voice also stops any prompt that is playing.
            if (!enabled) it.audioPlayer.stop()
        }
    }

    internal fun deselectCurrentlySelectedMapObject() {
        // The selected object's HERE marker is replaced by a freshly built unselected one in both
        // the map and the table.
        selectedMapObject?.let { oldSelectedMapObject ->
            mapObjects[oldSelectedMapObject]?.let {
                map.removeMapObject(it)
                oldSelectedMapObject.toHEREMapObject(false)?.let {
                    mapObjects[oldSelectedMapObject] = it
                    map.addMapObject(it)
                }
                selectedMapObject = null
            }
        }
    }

    private fun makeMapMarker(coordinate: GeoCoordinate, isSelected: Boolean): MapMarker = MapMarker(
            coordinate.toHEREGeoCoordinate(),
            Image().apply {
                setImageResource(if (isSelected) R.drawable.ic_map_marker_selected else R.drawable.ic_map_marker)
            })

    private fun MapObject.toHEREMapObject(selected: Boolean): com.here.android.mpa.mapping.MapObject? {
        return when {
            // Search result markers get the result title and id, and touch markers get only their
            // id. That description is what onMapObjectsSelected matches on.
            this is MapObject.SearchResultMapMarker && selected -> {
                makeMapMarker(coordinate, true).apply {
                    title = searchResult.title
                    description = searchResult.id
                }
            }
            this is MapObject.SearchResultMapMarker && !selected -> {
                makeMapMarker(coordinate, false).apply {
                    title = searchResult.title
                    description = searchResult.id
                }
            }
            this is MapObject.TouchCoordinateMapMarker -> {
                makeMapMarker(coordinate, selected).apply {
                    description = id
                }
            }
            // Only routes wrapped in HereRouteWrapper can be drawn, and any other object maps to
            // null.
            this is MapObject.Route && route is HereRouteWrapper -> {
                MapRoute(route.route).apply {
                    traveledColor = context.getColorCompat(R.color.navigation_line_travelled)
                }
            }
            else -> null
        }
    }

    private val hereLastKnownCoordinate: HereGeoCoordinate
        get() {
            // Read from HERE's PositioningManager each time it is accessed; it is the extra point
            // used when zooming includes the current coordinate.
            return PositioningManager.getInstance().lastKnownPosition.coordinate
        }

    private val MapObject.canBeSelected: Boolean
        get() = this is MapObject.SearchResultMapMarker || this is MapObject.TouchCoordinateMapMarker

    fun setMapMinHeight(height: Int) {
        // Passed to the map's minBoundaryHeight; unlike viewPortHeight there is no initialization
        // check here.
        map.minBoundaryHeight = height
    }
}
