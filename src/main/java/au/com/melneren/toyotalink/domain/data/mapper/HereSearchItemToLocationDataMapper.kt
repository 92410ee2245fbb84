/*
 * Converts a HERE search item into a Location for place, street, house number and locality
 * results, returning null for any other result type.
 */
package au.com.melneren.toyotalink.domain.data.mapper

import au.com.melneren.support.kotlin.data.mapper.DataMapper
import au.com.melneren.toyotalink.domain.data.model.geo.Address
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Location
import au.com.melneren.toyotalink.domain.data.model.here.HereSearchResponse.Item

class HereSearchItemToLocationDataMapper : DataMapper<Item, Location?>() {

    override fun map(source: Item) = when (source.resultType) {
        Item.ResultType.place, Item.ResultType.street, Item.ResultType.houseNumber, Item.ResultType.locality -> {
            // Missing address parts fall back to empty strings, suburb prefers district over city
            // and country prefers country name over county; only the street number stays null.
            Location(
                address = Address(
                    null,
                    null,
                    streetNumber = source.address?.houseNumber,
                    street = source.address?.street ?: "",
                    suburb = source.address?.district ?: source.address?.city ?: "",
                    postalCode = source.address?.postalCode ?: "",
                    state = source.address?.state ?: "",
                    stateCode = source.address?.stateCode ?: "",
                    country = source.address?.countryName ?: source.address?.county ?: ""
                ),
                geoCoordinate = source.position?.let {
                    // A missing position falls back to GeoCoordinate.CENTER_OF_AUSTRALIA, so
                    // accepted types always get a coordinate.
                    GeoCoordinate(latitude = it.latitude, longitude = it.longitude)
                } ?: GeoCoordinate.CENTER_OF_AUSTRALIA
            )
        }
        else -> null
    }
}
