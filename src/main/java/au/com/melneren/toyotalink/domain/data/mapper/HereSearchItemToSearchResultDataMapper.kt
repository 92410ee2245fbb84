/*
 * Maps a HERE search item to a SearchResult: address-like result types become a Place with
 * coordinate, bounding box and distance, and every other type becomes an Unknown with just the
 * title. Titles and vicinity get the first highlight range wrapped in bold tags when HERE supplies
 * one.
 */
package au.com.melneren.toyotalink.domain.data.mapper

import au.com.melneren.support.kotlin.data.mapper.DataMapper
import au.com.melneren.support.kotlin.extension.isNotNullOrEmpty
import au.com.melneren.toyotalink.domain.data.model.geo.BoundingBox
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.data.model.here.HereSearchResponse
import au.com.melneren.toyotalink.domain.data.model.here.HereSearchResponse.Item

class HereSearchItemToSearchResultDataMapper : DataMapper<Item, SearchResult>() {

    override fun map(source: Item) = when (source.resultType) {
        Item.ResultType.place,
        Item.ResultType.street,
        Item.ResultType.houseNumber,
        Item.ResultType.intersection,
        Item.ResultType.locality -> SearchResult.Place(
            title = source.title,
            highlightedTitle = highlightedTitle(source),
            vicinity = source.address?.label ?: "",
            highlightedVicinity = highlightedVicinity(source),
            distance = source.distance ?: 0,
            id = source.id,
            coordinate = source.position?.let {
                GeoCoordinate(latitude = it.latitude, longitude = it.longitude)
            },
            boundingBox = source.mapView?.let {
                // The map view's north-west corner becomes topLeft and its south-east corner
                // becomes bottomRight.
                BoundingBox(
                    topLeft = GeoCoordinate(latitude = it.north, longitude = it.west),
                    bottomRight = GeoCoordinate(latitude = it.south, longitude = it.east)
                )
            }
        )
        else -> SearchResult.Unknown(
            title = source.title,
            highlightedTitle = highlightedTitle(source)
        )
    }

    private fun highlightedVicinity(item: HereSearchResponse.Item) = item
        .highlights
        ?.address
        ?.label
        ?.takeIf {
            // Vicinity highlighting needs both a non-empty highlight list and a non-empty address
            // label, since the ranges index into that label.
            it.isNotEmpty() && item.address?.label.isNotNullOrEmpty()
        }?.let {
            // Only the first highlight range is used; for example label "12 Main St" with range 3
            // to 7 gives "12 <b>Main</b> St".
            try {
                val highlight = it.first()
                val label = item.address!!.label!!
                label.subSequence(0, highlight.start).toString() +
                        "<b>" +
                        label.subSequence(highlight.start, highlight.end) +
                        "</b>" +
                        label.subSequence(highlight.end, label.length)
            } catch (e: Throwable) {
                // An out-of-range or inverted highlight makes subSequence throw; the exception is
                // swallowed and the highlighted value becomes null instead of plain text.
                null
            }
        }

    private fun highlightedTitle(item: HereSearchResponse.Item) = item
        .highlights
        ?.title
        ?.takeIf { it.isNotEmpty() }
        ?.let {
            // Title highlighting follows the same first-range rule but indexes into item.title.
            try {
                val highlight = it.first()
                item.title.subSequence(0, highlight.start).toString() +
                        "<b>" +
                        item.title.subSequence(highlight.start, highlight.end) +
                        "</b>" +
                        item.title.subSequence(highlight.end, item.title.length)
            } catch (e: Throwable) {
                null
            }
        }
}
