package au.com.melneren.toyotalink.repository.reader.geo.extension

import au.com.melneren.support.kotlin.extension.isNotNullOrZero
import com.here.android.mpa.common.GeoCoordinate

/**
 * A null receiver short-circuits to false before isValid is read; only latitude and longitude
 * are checked, so a zero altitude is accepted.
 */
fun GeoCoordinate?.isValidWithNonZeroPosition(): Boolean {
    return this != null && isValid &&
            latitude.isNotNullOrZero() &&
            longitude.isNotNullOrZero()
}

fun GeoCoordinate.toGeoCoordinate(): au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate {
    return au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate(latitude, longitude, altitude)
}
