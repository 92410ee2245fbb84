/*
 * Converts a HERE search Location into the app's Location model. Every missing address field
 * becomes an empty string, and a missing coordinate becomes
 * ToyoaLinkGeoCoordinate.CENTER_OF_AUSTRALIA, so the caller gets a filled-in model either way.
 */
package au.com.melneren.toyotalink.repository.extension.here

import au.com.melneren.toyotalink.domain.data.model.geo.Address
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate as ToyoaLinkGeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Location as ToyotaLinkLocation
import com.here.android.mpa.search.Location as HereLocation

/**
 * The ?. calls guard against a null address although the compiler sees it as non-null, which is
 * why the warning is suppressed; the HERE altitude is copied unchanged.
 */
@Suppress("USELESS_NULLABLE_CHECK")
fun HereLocation.toToyotaLinkLocation(): ToyotaLinkLocation =
    ToyotaLinkLocation(
        address = Address(
            floorNumber = this.address?.floorNumber ?: "",
            unitNumber = this.address?.suiteNumberOrName ?: "",
            streetNumber = this.address?.houseNumber ?: "",
            street = this.address?.street ?: "",
            suburb = (if (this.address?.district.isNullOrEmpty()) {
                // Suburb uses district, falling back to city when district is null or empty, e.g.
                // district "" and city "Perth" give "Perth", and both null give "".
                this.address?.city
            } else {
                this.address?.district
            }) ?: "",
            postalCode = this.address?.postalCode ?: "",
            state = this.address?.state ?: "",
            stateCode = this.address?.stateCode ?: "",
            country = this.address?.countryName ?: ""
        ),
        geoCoordinate = this.coordinate?.let { coordinate ->
            ToyoaLinkGeoCoordinate(
                latitude = coordinate.latitude,
                longitude = coordinate.longitude,
                altitude = coordinate.altitude
            )
        } ?: ToyoaLinkGeoCoordinate.CENTER_OF_AUSTRALIA
    )
