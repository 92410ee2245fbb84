/*
 * Sets up a HERE map for display and guidance: it starts a map data update, picks a voice guidance
 * skin, styles and zooms the map, and adds a textured square marker for the device. A GPS position
 * listener moves the marker to each valid fix and centres the map on the first fix only. A
 * rotation-vector sensor listener turns the marker to the device heading, and the
 * orientPositionMarkerToDeviceOrientation flag chooses whether that heading is shown or the marker
 * stays at yaw 0. Both listeners are kept in fields so that a repeated initializeMap can remove
 * the old ones before registering new ones.
 */
package au.com.melneren.toyotalink.presentation.service

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.core.graphics.drawable.toBitmap
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.extension.DEFAULT_ZOOM_LEVEL
import au.com.melneren.toyotalink.presentation.extension.centerOnLastKnownLocation
import au.com.melneren.toyotalink.presentation.extension.resetAndCenter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.common.GeoPosition
import com.here.android.mpa.common.Image
import com.here.android.mpa.common.LocationDataSource
import com.here.android.mpa.common.PositioningManager
import com.here.android.mpa.guidance.NavigationManager
import com.here.android.mpa.guidance.VoiceCatalog
import com.here.android.mpa.guidance.VoicePackage
import com.here.android.mpa.mapping.LocalMesh
import com.here.android.mpa.mapping.Map
import com.here.android.mpa.mapping.MapLocalModel
import com.here.android.mpa.mapping.MapObject
import java.lang.ref.WeakReference
import java.nio.FloatBuffer
import java.nio.IntBuffer
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import kotlin.math.roundToInt

/**
 * Handles the following responsibilities:
 * - Updates the map data.
 * - Configures the voice guidance skin.
 * - Registers a position-of-device updater in the background for GPS.
 * - Once a valid position arrives:
 *      1. Starts in GPS mode.
 *      1. Center on user's position.
 *      1. Draw a position indicator on the map.
 *      1. Rotate the indicator to match the orientation of the device.
 */
class HEREMapsInitializer(
        override val kodein: Kodein,
        private val hereAppId: String,
        private val hereAppCode: String,
        private val hereLicenseKey: String
) : KodeinAware {

    /**
     * Kodein resolves these delegated dependencies when they are first read, not when the object
     * is built.
     */
    private val context: Context by instance()
    private val analyticsController: AnalyticsController by instance()
    private val loggingController: LoggingController by instance()
    private val locationDataSource: LocationDataSource by instance()
    private val hereMapDataUpdater: HEREMapDataUpdater by instance()

    /**
     * Stays null before initializeMap runs, and also when createPositionIndicator fails; every use
     * goes through a null-safe call.
     */
    var positionIndicator: MapLocalModel? = null
        private set
    /**
     * The positioning manager is given only a WeakReference to the listener, so this field keeps
     * the listener reachable and lets a later initializeMap remove it.
     */
    private var positionChangedListener: PositioningManager.OnPositionChangedListener? = null
    private var sensorEventListener: SensorEventListener? = null

    private val callbacks = mutableListOf<(Boolean) -> Unit>()

    /**
     * Declaration order is the order of preference: configureVoiceGuidance matches each id against
     * VoicePackage.id, first to last.
     */
    private enum class VoiceSkin(val id: Long) {
        EN_UK_FEMALE(1000),
        EN_UK_MALE(201),
        EN_US_MALE(206)
    }

    var isInitialized: Boolean = false
        private set

    /**
     * Turning the flag on restores the latest sensor heading at once, and turning it off sets the
     * marker to yaw 0.
     */
    var orientPositionMarkerToDeviceOrientation: Boolean = true
        set(value)
        {
            field = value
            positionIndicator?.yaw = if (value) lastPositionIndicatorYaw else 0.0f
        }
    /**
     * The sensor listener writes this even while the flag is off, so the heading is current when
     * the flag is turned back on.
     */
    private var lastPositionIndicatorYaw: Float = 0.0f

    fun initializeMap(map: Map) {
        hereMapDataUpdater.update()
        configureVoiceGuidance()

        map.setMapScheme(Map.Scheme.NORMAL_DAY)
        map.zoomLevel = map.DEFAULT_ZOOM_LEVEL
        Map.enableMaximumFpsLimit(true)
        Map.setMaximumFps(40)

        val positionManager = PositioningManager.getInstance()
        positionManager.dataSource = locationDataSource
        positionManager.enableProbeDataCollection(true)
        // Must happen before the field is replaced below, or the old listener would stay
        // registered and keep moving the marker.
        positionChangedListener?.let { positionManager.removeListener(it) }

        map.centerOnLastKnownLocation()

        positionIndicator = createPositionIndicator(context)
        // Until the first GPS fix arrives, the marker sits at the map centre set just above.
        positionIndicator?.anchor = map.center

        if (positionIndicator != null)
            map.addMapObject(positionIndicator as MapObject)

        positionChangedListener = object : PositioningManager.OnPositionChangedListener {
            // Held in each listener object, so every call to initializeMap recentres the map once,
            // on its own first valid fix.
            private var isFirstPositionUpdate = true
            override fun onPositionFixChanged(locationMethod: PositioningManager.LocationMethod?, locationStatus: PositioningManager.LocationStatus?) {}
            override fun onPositionUpdated(locationMethod: PositioningManager.LocationMethod, geoPosition: GeoPosition?, mapMatched: Boolean) {
                loggingController.i(this, "onPositionUpdated(locationMethod: $locationMethod, geoPosition: $geoPosition, mapMatched: $mapMatched)")
                if (geoPosition?.isValid == true) {
                    if (isFirstPositionUpdate) {
                        isFirstPositionUpdate = false
                        // Later fixes move only the marker and leave the camera where it is.
                        map.resetAndCenter(geoPosition.coordinate)
                    }

                    // Builds a fresh coordinate from latitude and longitude alone, so no altitude
                    // is passed to the anchor.
                    val newPosition = GeoCoordinate(geoPosition.coordinate.latitude, geoPosition.coordinate.longitude)
                    positionIndicator?.anchor = newPosition
                }
            }
        }
        positionManager.addListener(WeakReference(positionChangedListener))

        // Gets constant updates for the GPS position:
        positionManager.start(PositioningManager.LocationMethod.GPS)

        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Removing the previous sensor listener keeps a repeated initializeMap from leaving it
        // registered.
        sensorEventListener?.let { sensorManager.unregisterListener(it) }
        sensorEventListener = null

        // With no marker there is nothing to rotate, so no sensor listener is registered.
        if (positionIndicator == null)
            return

        val listener = object : SensorEventListener {
            private var rotationMatrix = FloatArray(9)
            private var orientation = FloatArray(3)
            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) { }
            override fun onSensorChanged(event: SensorEvent) {
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                // Index 0 of getOrientation is the azimuth in radians, in the range -π to π.
                val orientationX = SensorManager.getOrientation(rotationMatrix, orientation)[0].toDouble()
                if (orientationX.isNaN())
                    return

                // Adding 360 before the modulo maps negative angles into [0, 360); for example
                // -π/2 gives -90, then 270.
                val rotation = (Math.toDegrees(orientationX) + 360) % 360
                if (rotation.isNaN()) {
                    // Unexpected for a valid orientation; report it and skip this update.
                    FirebaseCrashlytics.getInstance().recordException(RuntimeException("orientationX was not NaN but rotation is. Aborting sensor update to prevent unrecoverable exception."))
                    return
                }

                // The 180° offset puts the yaw in [-180, 180): 270 becomes 90, and an azimuth of 0
                // becomes -180.
                lastPositionIndicatorYaw = rotation.roundToInt() - 180f
                if (orientPositionMarkerToDeviceOrientation)
                    positionIndicator?.yaw = lastPositionIndicatorYaw
            }
        }

        // If the device has no rotation-vector sensor, sensorEventListener stays null and the
        // marker keeps its current yaw.
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        if (sensor != null) {
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorEventListener = listener
        }
    }

    /**
     * Uses the same 180° offset as the sensor path, so 90.4 becomes -90. It neither checks the
     * orientation flag nor updates lastPositionIndicatorYaw, so the next sensor event overwrites
     * this value.
     */
    fun setPositionIndicatorOrientation(orientation: Float) {
        positionIndicator?.yaw = orientation.roundToInt() - 180f
    }

    /**
     * When no local catalog exists, it downloads one and calls itself again on success, which then
     * takes the first branch. If no preferred skin id is in the catalog, no skin is set.
     */
    private fun configureVoiceGuidance() {
        val voiceCatalog = VoiceCatalog.getInstance()
        if (voiceCatalog.isLocalCatalogAvailable) {
            // Uses the first preferred skin that is in the catalog.
            for (skin in VoiceSkin.values()) {
                voiceCatalog.catalogList.firstOrNull { it.id == skin.id }?.let {
                    setAsVoiceGuidanceSkin(it)
                    // Returning here stops the search, so a less preferred skin is never applied
                    // after a match.
                    return
                }
            }
        } else {
            loggingController.i(this, "No voice catalog found, downloading it...")
            VoiceCatalog.getInstance().downloadCatalog(object : VoiceCatalog.OnDownloadDoneListener {
                override fun onDownloadDone(e: VoiceCatalog.Error) {
                    loggingController.i(this@HEREMapsInitializer, "Finished downloading voice catalog. Error: ${e.name}")
                    if (e == VoiceCatalog.Error.NONE) configureVoiceGuidance()
                }
            })
        }
    }

    /**
     * Builds a flat square from four vertices and two triangles, then textures it with the
     * position-indicator drawable. Any throwable during texturing is logged and turns into a null
     * result.
     */
    private fun createPositionIndicator(context: Context): MapLocalModel? {
        val model = MapLocalModel()

        // Three floats per vertex for four vertices: a 0.4 × 0.4 square centred on the origin in
        // the z = 0 plane.
        val vertexCoords = FloatBuffer.allocate(12).apply {
            put(-0.2f)
            put(-0.2f)
            put(0f)

            put(0.2f)
            put(-0.2f)
            put(0f)

            put(-0.2f)
            put(0.2f)
            put(0f)

            put(0.2f)
            put(0.2f)
            put(0f)
        }

        // The triangles (0,1,2) and (1,3,2) share the edge from vertex 1 to vertex 2 and together
        // cover the square.
        val indices = IntBuffer.allocate(6).apply {
            put(0)
            put(1)
            put(2)
            put(1)
            put(3)
            put(2)
        }

        // Two floats per vertex, in the same vertex order, so the drawable's corners map onto the
        // square's corners.
        val s = FloatBuffer.allocate(8).apply {
            put(0.0f)
            put(0.0f)

            put(1.0f)
            put(0.0f)

            put(0.0f)
            put(1.0f)

            put(1.0f)
            put(1.0f)
        }

        val mesh = LocalMesh()
        mesh.vertices = vertexCoords
        mesh.vertexIndices = indices
        mesh.textureCoordinates = s
        model.mesh = mesh
        model.scale = 8f
        // The model is scaled by 8 and also has dynamic scaling turned on.
        model.isDynamicScalingEnabled = true

        try {
            val drawable = context.getDrawable(R.drawable.ic_position_indicator)?.toBitmap()
            Image().apply {
                // If the drawable cannot be loaded, an Image with no bitmap is still set as the
                // texture.
                if (drawable != null)
                    setBitmap(drawable)
            }.let {
                model.texture = it
            }

            return model
        } catch (t: Throwable) {
            loggingController.e(this, t)
            return null
        }
    }

    /**
     * Applies the skin right away if it is already on the device. Otherwise it downloads it first
     * and applies it only when the download reports NONE. On any other error it logs the error and
     * passes it to onDownloadError; configureVoiceGuidance gives no such callback.
     */
    private fun setAsVoiceGuidanceSkin(vp: VoicePackage, onDownloadError: ((VoiceCatalog.Error) -> Unit)? = null) {
        val voiceCatalog = VoiceCatalog.getInstance()
        if (vp.isLocal) {
            loggingController.i(this, "Setting local voice skin as guided voice '${vp.name}'")
            // If getLocalVoiceSkin returns null, the current guidance skin is left as it was.
            voiceCatalog.getLocalVoiceSkin(vp.id)?.let { NavigationManager.getInstance().voiceGuidanceOptions.voiceSkin = it }
        } else {
            loggingController.i(this, "Downloading voice skin '${vp.name}'")
            voiceCatalog.downloadVoice(vp.id, object : VoiceCatalog.OnDownloadDoneListener {
                override fun onDownloadDone(e: VoiceCatalog.Error) {
                    if (e == VoiceCatalog.Error.NONE) {
                        loggingController.i(this@HEREMapsInitializer, "Setting downloaded voice skin as guided voice '${vp.name}'")
                        voiceCatalog.getLocalVoiceSkin(vp.id)?.let { NavigationManager.getInstance().voiceGuidanceOptions.voiceSkin = it }
                    } else {
                        loggingController.i(this@HEREMapsInitializer, "Download of voice skin '${vp.name}' failed due to error: ${e.name}")
                        onDownloadError?.invoke(e)
                    }
                }
            })
        }
    }
}
