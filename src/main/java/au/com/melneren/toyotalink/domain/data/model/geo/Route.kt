/*
 * Describes a planned route with its totals, options, bounds, geometry, waypoints and per-leg
 * figures.
 */
package au.com.melneren.toyotalink.domain.data.model.geo

import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.time.Duration

open class Route(
    open val duration: Duration,
    open val distance: Distance,
    open val routeOptions: RouteOptions,
    open val boundingBox: BoundingBox,
    open val routeGeometry: List<GeoCoordinate>,
    open val waypoints: List<GeoCoordinate>,
    open val legs: List<Leg>
) {
    /**
     * The freeze call runs in init, after the constructor has assigned every field.
     */
    init {
        freeze(this)
    }

    open class Leg(open val duration: Duration, open val distance: Distance) {
        init {
            freeze(this)
        }
    }
}
