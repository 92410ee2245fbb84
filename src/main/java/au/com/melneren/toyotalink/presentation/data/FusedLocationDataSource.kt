/*
 * Feeds HERE positioning with locations from Google's fused location provider and persists the
 * latest fix so it survives restarts. The start method connects a GoogleApiClient, whose
 * onConnected callback requests high-accuracy updates. Each result is written to settings, kept in
 * cachedLocation and passed to onLocationUpdated. The stored coordinate is read back during
 * construction, so getLastKnownLocation can answer before any update arrives. A failed or
 * suspended connection reports the GPS method as out of service, while the status getters depend
 * only on whether Google Play services is available.
 */
package au.com.melneren.toyotalink.presentation.data

import android.content.Context
import android.location.Location
import android.location.LocationProvider
import android.os.Bundle
import au.com.melneren.support.kotlin.extension.tryLazy
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.here.android.mpa.common.LocationDataSource
import com.here.android.mpa.common.PositioningManager
import kotlinx.serialization.Serializable
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Simple implementation for LocationDataSource that uses google fused location provider.
 */
class FusedLocationDataSource(
    override val kodein: Kodein
) : LocationDataSource(), KodeinAware,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    private val context by instance<Context>()
    private val loggingController by instance<LoggingController>()
    private val settings by instance<SimpleDataStore>()

    /**
     * Built during construction with this object as both listeners, so the connect() call in start
     * comes back through onConnected or onConnectionFailed below.
     */
    private var googleApiClient: GoogleApiClient? =
        GoogleApiClient.Builder(context)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build()

    override fun onConnected(connectionHint: Bundle?) {
        loggingController.i(this, "GoogleApiClient.ConnectionCallbacks.onConnected()")
        // Updates are requested only once the client is connected, either here or directly from
        // start when it is already connected.
        tryLazy {
            startLocationUpdates()
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        loggingController.e(
            this,
            "GoogleApiClient.ConnectionCallbacks.onConnectionFailed(connectionResult: $connectionResult)"
        )
        // Tells the base class's listeners that GPS is out of service; onConnectionSuspended
        // reports the same status.
        super.onStatusUpdated(PositioningManager.LocationMethod.GPS, LocationProvider.OUT_OF_SERVICE)
    }

    override fun onConnectionSuspended(reason: Int) {
        loggingController.i(
            this,
            "GoogleApiClient.ConnectionCallbacks.onConnectionSuspended(reason: $reason)"
        )
        super.onStatusUpdated(PositioningManager.LocationMethod.GPS, LocationProvider.OUT_OF_SERVICE)
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            // A null result is ignored. Every non-null result is persisted straight away, so the
            // stored fix stays current even if stop is never called.
            locationResult?.run {
                settings.put(
                    KEY_LAST_KNOWN_LOCATION,
                    SerializableCoordinate(lastLocation.toCoordinate()),
                    SerializableCoordinate.serializer()
                )
                cachedLocation = locationResult.lastLocation
                onLocationUpdated(PositioningManager.LocationMethod.GPS, locationResult.lastLocation)
            }
        }
    }

    private var cachedLocation: Location? = null

    /**
     * Kotlin runs property initializers and init blocks in textual order. Placing this block after
     * the null initializer of cachedLocation keeps that initializer from overwriting the restored
     * value.
     */
    init {
        val cachedCoordinate = settings.getSerializable(
            KEY_LAST_KNOWN_LOCATION, SerializableCoordinate.serializer()
        )
        if (cachedCoordinate != null) {
            cachedLocation = cachedCoordinate.coordinate.toLocation()
        }
    }

    /**
     * Checked once on first use, so a later install or update of Play services is not noticed by
     * this instance.
     */
    private val isGooglePlayServicesAvailable by lazy {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * The GPS, indoor and network getters all return this one value. With Play services missing,
     * all three report OUT_OF_SERVICE.
     */
    private fun getProviderStatus(): Int {
        return if (isGooglePlayServicesAvailable) LocationProvider.AVAILABLE else LocationProvider.OUT_OF_SERVICE
    }

    override fun getGpsStatus(): Int {
        return getProviderStatus()
    }

    override fun getIndoorStatus(): Int {
        return getProviderStatus()
    }

    override fun getNetworkStatus(): Int {
        return getProviderStatus()
    }

    /**
     * Calling stop first removes any earlier registration, so a repeated start does not register
     * the callback twice. The result is true once updates are requested or a connection is begun,
     * and false when Play services is unavailable.
     */
    override fun start(locationMethod: PositioningManager.LocationMethod): Boolean {
        stop()
        if (!isGooglePlayServicesAvailable) return false

        googleApiClient?.let {
            if (it.isConnected)
                startLocationUpdates()
            else
                it.connect()
            return true
        }
        return false
    }

    override fun stop() {
        // Persist the last known location so it can be restored on the next start.
        cachedLocation?.let { location ->
            settings.put(
                KEY_LAST_KNOWN_LOCATION,
                SerializableCoordinate(location.toCoordinate()),
                SerializableCoordinate.serializer()
            )
        }

        // Updates are removed only while connected, because they can only have been requested
        // after a connection.
        if (googleApiClient?.isConnected == true)
            LocationServices.getFusedLocationProviderClient(context)
                .removeLocationUpdates(locationCallback)
    }

    override fun getLastKnownLocation(): Location? {
        // Taking a local copy fixes the value returned at the end. A success listener that fills
        // the field later does not change this call's result.
        val cachedLocation = this.cachedLocation
        // Fall back to the fused provider's last location when nothing is cached.
        if (null == cachedLocation && googleApiClient?.isConnected == true) {
            try {
                val fusedLocationProviderClient: FusedLocationProviderClient =
                    LocationServices.getFusedLocationProviderClient(context)
                val locationTask = fusedLocationProviderClient.lastLocation
                // The result is read only once the task has succeeded. Until then the null cached
                // value is returned, and the location is cached when the task completes.
                if (locationTask.isSuccessful) return locationTask.result
                // The field is set only if it is still null, so a newer fix that arrived through
                // locationCallback is not replaced.
                locationTask.addOnSuccessListener { location: Location? ->
                    if (location != null && this.cachedLocation == null) this.cachedLocation = location
                }
            } catch (ex: Throwable) {
                loggingController.e(this, ex)
            }
        }

        return cachedLocation
    }

    private fun startLocationUpdates() {

        // Asks for a fix every 1000 ms and accepts one as often as every 500 ms.
        val locationRequest = LocationRequest()
        with(locationRequest) {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = UPDATE_INTERVAL_NORMAL
            fastestInterval = UPDATE_INTERVAL_FASTEST
        }

        LocationServices.getFusedLocationProviderClient(context)
            .requestLocationUpdates(locationRequest, locationCallback, null)
    }

    private fun Location.toCoordinate(): GeoCoordinate =
        GeoCoordinate(latitude, longitude, altitude)

    private fun GeoCoordinate.toLocation(): Location {
        // The provider name marks locations that were restored from settings. Only latitude,
        // longitude and altitude come back; time and accuracy are left unset.
        val location =
            Location(FusedLocationDataSource::class.java.simpleName)
        location.latitude = latitude
        location.longitude = longitude
        location.altitude = altitude
        return location
    }

    /**
     * Wraps GeoCoordinate so that it can be stored through SimpleDataStore with a generated
     * serializer.
     */
    @Serializable
    private class SerializableCoordinate(val coordinate: GeoCoordinate)

    companion object {

        private const val UPDATE_INTERVAL_NORMAL: Long = 1000
        private const val UPDATE_INTERVAL_FASTEST: Long = 500

        /**
         * The single key shared by the init block, locationCallback and stop, so each write
         * replaces the previous fix.
         */
        private const val KEY_LAST_KNOWN_LOCATION = "FLDS_LAST_KNOWN_LOCATION"
    }

}
