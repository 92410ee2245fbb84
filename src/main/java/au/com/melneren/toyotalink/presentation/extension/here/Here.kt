/*
 * Converts between HERE SDK map and routing types and the app's own geo and navigation models, and
 * finds the box that frames a set of map objects. Coordinates and bounding boxes go from the
 * domain model to HERE types. Maneuvers and positions come back from HERE into the app's types. A
 * maneuver's action and icon each go through their own mapper, and several HERE values can map
 * onto one app value. The functions hold no state, so they can be called in any order.
 */
package au.com.melneren.toyotalink.presentation.extension.here

import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.toyotalink.domain.data.model.geo.BoundingBox
import au.com.melneren.toyotalink.domain.data.model.geo.GeoPosition
import au.com.melneren.toyotalink.presentation.navigation.data.model.Maneuver
import au.com.melneren.toyotalink.repository.extension.here.toToyotaLinkGeoCoordinate

import com.here.android.mpa.common.GeoBoundingBox
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.mapping.MapMarker
import com.here.android.mpa.mapping.MapObject
import com.here.android.mpa.mapping.MapRoute

/**
 * Copies latitude, longitude and altitude straight across, in that order, into a new HERE
 * coordinate.
 */
fun au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate.toHEREGeoCoordinate(): GeoCoordinate =
    GeoCoordinate(latitude, longitude, altitude)

/**
 * Builds the HERE box from just the top-left and bottom-right corners, each converted with the
 * coordinate mapper above.
 */
fun BoundingBox.toHEREGeoBoundingBox() =
    GeoBoundingBox(topLeft.toHEREGeoCoordinate(), bottomRight.toHEREGeoCoordinate())

/**
 * Builds the app maneuver from a HERE maneuver. A null HERE coordinate falls back to
 * CENTER_OF_AUSTRALIA, so the result always has a coordinate. Road numbers and names are passed
 * through exactly as HERE gives them.
 */
fun com.here.android.mpa.routing.Maneuver.toToyotaLinkManeuver(): au.com.melneren.toyotalink.presentation.navigation.data.model.Maneuver {
    return au.com.melneren.toyotalink.presentation.navigation.data.model.Maneuver(
        action = action.toToyotaLinkManeuverAction(),
        coordinate = coordinate?.toToyotaLinkGeoCoordinate()
            ?: au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate.CENTER_OF_AUSTRALIA,
        icon = icon.toToyotaLinkManeuverIcon(),
        roadNumber = roadNumber,
        roadName = roadName,
        nextRoadNumber = nextRoadNumber,
        nextRoadName = nextRoadName
    )
}

/**
 * Copies the HERE position's coordinate, heading and speed into the app's GeoPosition. The
 * timestamp's time value becomes the app's DateTime.
 */
fun com.here.android.mpa.common.GeoPosition.toToyotaLinkGeoPosition(): GeoPosition {
    return GeoPosition(
        coordinate.toToyotaLinkGeoCoordinate(),
        heading,
        speed,
        DateTime(timestamp.time)
    )
}

/**
 * Maps HERE actions onto a smaller set of app actions. Values not listed here, including any HERE
 * adds later, become NONE instead of failing.
 */
fun com.here.android.mpa.routing.Maneuver.Action.toToyotaLinkManeuverAction(): Maneuver.Action {
    return when (this) {
        com.here.android.mpa.routing.Maneuver.Action.END -> Maneuver.Action.END
        // The side of entry is dropped. ENTER_HIGHWAY_FROM_LEFT, ENTER_HIGHWAY_FROM_RIGHT and
        // plain ENTER_HIGHWAY all give ENTER_HIGHWAY.
        com.here.android.mpa.routing.Maneuver.Action.ENTER_HIGHWAY_FROM_LEFT,
        com.here.android.mpa.routing.Maneuver.Action.ENTER_HIGHWAY_FROM_RIGHT,
        com.here.android.mpa.routing.Maneuver.Action.ENTER_HIGHWAY -> Maneuver.Action.ENTER_HIGHWAY
        // HERE's JUNCTION is the only action that changes name, becoming INTERSECTION.
        com.here.android.mpa.routing.Maneuver.Action.JUNCTION -> Maneuver.Action.INTERSECTION
        com.here.android.mpa.routing.Maneuver.Action.LEAVE_HIGHWAY -> Maneuver.Action.LEAVE_HIGHWAY
        com.here.android.mpa.routing.Maneuver.Action.STOPOVER -> Maneuver.Action.STOPOVER
        com.here.android.mpa.routing.Maneuver.Action.ROUNDABOUT -> Maneuver.Action.ROUNDABOUT
        com.here.android.mpa.routing.Maneuver.Action.UTURN -> Maneuver.Action.UTURN
        else -> Maneuver.Action.NONE
    }
}

/**
 * Maps HERE icons to app icons, mostly one to one by name. U-turn direction and the _LH roundabout
 * variants are folded in, so the app set is smaller than HERE's.
 */
fun com.here.android.mpa.routing.Maneuver.Icon.toToyotaLinkManeuverIcon(): Maneuver.Icon {
    return when (this) {
        com.here.android.mpa.routing.Maneuver.Icon.GO_STRAIGHT -> Maneuver.Icon.GO_STRAIGHT
        // Right and left U-turns both give the single UTURN icon.
        com.here.android.mpa.routing.Maneuver.Icon.UTURN_RIGHT -> Maneuver.Icon.UTURN
        com.here.android.mpa.routing.Maneuver.Icon.UTURN_LEFT -> Maneuver.Icon.UTURN
        com.here.android.mpa.routing.Maneuver.Icon.KEEP_RIGHT -> Maneuver.Icon.KEEP_RIGHT
        com.here.android.mpa.routing.Maneuver.Icon.LIGHT_RIGHT -> Maneuver.Icon.LIGHT_RIGHT
        com.here.android.mpa.routing.Maneuver.Icon.QUITE_RIGHT -> Maneuver.Icon.QUITE_RIGHT
        com.here.android.mpa.routing.Maneuver.Icon.HEAVY_RIGHT -> Maneuver.Icon.HEAVY_RIGHT
        com.here.android.mpa.routing.Maneuver.Icon.KEEP_MIDDLE -> Maneuver.Icon.KEEP_MIDDLE
        com.here.android.mpa.routing.Maneuver.Icon.KEEP_LEFT -> Maneuver.Icon.KEEP_LEFT
        com.here.android.mpa.routing.Maneuver.Icon.LIGHT_LEFT -> Maneuver.Icon.LIGHT_LEFT
        com.here.android.mpa.routing.Maneuver.Icon.QUITE_LEFT -> Maneuver.Icon.QUITE_LEFT
        com.here.android.mpa.routing.Maneuver.Icon.HEAVY_LEFT -> Maneuver.Icon.HEAVY_LEFT
        com.here.android.mpa.routing.Maneuver.Icon.ENTER_HIGHWAY_RIGHT_LANE -> Maneuver.Icon.ENTER_HIGHWAY_RIGHT_LANE
        com.here.android.mpa.routing.Maneuver.Icon.ENTER_HIGHWAY_LEFT_LANE -> Maneuver.Icon.ENTER_HIGHWAY_LEFT_LANE
        com.here.android.mpa.routing.Maneuver.Icon.LEAVE_HIGHWAY_RIGHT_LANE -> Maneuver.Icon.LEAVE_HIGHWAY_RIGHT_LANE
        com.here.android.mpa.routing.Maneuver.Icon.LEAVE_HIGHWAY_LEFT_LANE -> Maneuver.Icon.LEAVE_HIGHWAY_LEFT_LANE
        com.here.android.mpa.routing.Maneuver.Icon.HIGHWAY_KEEP_RIGHT -> Maneuver.Icon.HIGHWAY_KEEP_RIGHT
        com.here.android.mpa.routing.Maneuver.Icon.HIGHWAY_KEEP_LEFT -> Maneuver.Icon.HIGHWAY_KEEP_LEFT
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_1 -> Maneuver.Icon.ROUNDABOUT_1
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_2 -> Maneuver.Icon.ROUNDABOUT_2
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_3 -> Maneuver.Icon.ROUNDABOUT_3
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_4 -> Maneuver.Icon.ROUNDABOUT_4
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_5 -> Maneuver.Icon.ROUNDABOUT_5
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_6 -> Maneuver.Icon.ROUNDABOUT_6
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_7 -> Maneuver.Icon.ROUNDABOUT_7
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_8 -> Maneuver.Icon.ROUNDABOUT_8
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_9 -> Maneuver.Icon.ROUNDABOUT_9
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_10 -> Maneuver.Icon.ROUNDABOUT_10
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_11 -> Maneuver.Icon.ROUNDABOUT_11
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_12 -> Maneuver.Icon.ROUNDABOUT_12
        // Each _LH roundabout icon maps to the ROUNDABOUT icon with the same number. So
        // ROUNDABOUT_3_LH and ROUNDABOUT_3 both show ROUNDABOUT_3.
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_1_LH -> Maneuver.Icon.ROUNDABOUT_1
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_2_LH -> Maneuver.Icon.ROUNDABOUT_2
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_3_LH -> Maneuver.Icon.ROUNDABOUT_3
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_4_LH -> Maneuver.Icon.ROUNDABOUT_4
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_5_LH -> Maneuver.Icon.ROUNDABOUT_5
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_6_LH -> Maneuver.Icon.ROUNDABOUT_6
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_7_LH -> Maneuver.Icon.ROUNDABOUT_7
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_8_LH -> Maneuver.Icon.ROUNDABOUT_8
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_9_LH -> Maneuver.Icon.ROUNDABOUT_9
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_10_LH -> Maneuver.Icon.ROUNDABOUT_10
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_11_LH -> Maneuver.Icon.ROUNDABOUT_11
        com.here.android.mpa.routing.Maneuver.Icon.ROUNDABOUT_12_LH -> Maneuver.Icon.ROUNDABOUT_12
        com.here.android.mpa.routing.Maneuver.Icon.START -> Maneuver.Icon.START
        com.here.android.mpa.routing.Maneuver.Icon.END -> Maneuver.Icon.END
        // HEAD_TO has no icon of its own and shows GO_STRAIGHT. The else branch below gives the
        // same result for any icon not listed.
        com.here.android.mpa.routing.Maneuver.Icon.HEAD_TO -> Maneuver.Icon.GO_STRAIGHT
        else -> Maneuver.Icon.GO_STRAIGHT
    }
}

/**
 * The box around the markers and routes among these map objects and the extra coordinate; with
 * none of them, the box around the centre alone.
 */
fun Collection<MapObject>.getBoundingBox(center: GeoCoordinate, extra: GeoCoordinate? = null): GeoBoundingBox {
    // Gathers the points to frame. A marker adds its one coordinate. A route adds the two corners
    // of its route's box, but only when both the route and its box are non-null. Any other map
    // object adds nothing. The extra coordinate is appended only when it is non-null. For example,
    // one marker plus one route with a box plus an extra gives four points.
    val coordinates = flatMap {
        when (it) {
            is MapMarker -> listOf(it.coordinate)
            is MapRoute -> it.route?.boundingBox?.let { box -> listOf(box.topLeft, box.bottomRight) } ?: emptyList()
            else -> emptyList()
        }
    } + listOfNotNull(extra)
    // The centre is used only when no points were gathered. If even one marker is present, the box
    // is built from that marker alone and the centre is ignored.
    return GeoBoundingBox.getBoundingBoxContainingGeoCoordinates(coordinates.ifEmpty { listOf(center) })
}
