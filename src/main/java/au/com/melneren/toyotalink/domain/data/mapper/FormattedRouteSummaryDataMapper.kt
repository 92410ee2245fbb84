/*
 * Turns a Route into a FormattedRouteSummary carrying formatted duration and length text next to
 * the route itself.
 */
package au.com.melneren.toyotalink.domain.data.mapper

import au.com.melneren.support.kotlin.data.mapper.DataMapper
import au.com.melneren.toyotalink.domain.data.model.geo.FormattedRouteSummary
import au.com.melneren.toyotalink.domain.data.model.geo.Route

class FormattedRouteSummaryDataMapper : DataMapper<Route, FormattedRouteSummary>() {

    /**
     * The route passed in is kept as source so callers can still reach its raw values.
     */
    override fun map(source: Route) = FormattedRouteSummary(
        duration = source.duration.toFormattedDuration(),
        length = source.distance.toFormattedDistance(),
        source = source
    )
}
