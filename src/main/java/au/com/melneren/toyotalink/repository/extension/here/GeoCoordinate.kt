/*
 * Converts coordinates between HERE's GeoCoordinate and the app's GeoCoordinate in both
 * directions, copying latitude and longitude unchanged.
 */
package au.com.melneren.toyotalink.repository.extension.here

import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate as ToyoaLinkGeoCoordinate
import com.here.android.mpa.common.GeoCoordinate as HereGeoCoordinate

fun HereGeoCoordinate.toToyotaLinkGeoCoordinate(
    includeAltitude: Boolean = true
) =
    ToyoaLinkGeoCoordinate(
        latitude = this.latitude,
        longitude = this.longitude,
        altitude = if (includeAltitude) {
            this.altitude
        } else {
            // With includeAltitude false the HERE altitude is replaced by 0.0.
            0.0
        }
    )

/**
 * Altitude is passed through as is, so a 0.0 set above stays 0.0.
 */
fun ToyoaLinkGeoCoordinate.toHEREGeoCoordinate() =
    HereGeoCoordinate(
        latitude,
        longitude,
        altitude
    )
