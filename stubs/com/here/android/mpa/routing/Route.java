// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A route through its waypoints: straight great-circle legs, travelled at the speed of the
 * transport mode.
 */
public class Route {
    /** Sub-leg index standing for the whole route. */
    public static final int WHOLE_ROUTE = 268435455;

    /** How traffic affects the route. */
    public enum TrafficPenaltyMode { DISABLED, OPTIMAL }

    private final List<GeoCoordinate> waypoints;
    private final RouteOptions options;

    Route(List<GeoCoordinate> waypoints, RouteOptions options) {
        this.waypoints = Collections.unmodifiableList(new ArrayList<>(waypoints));
        this.options = options;
    }

    public RouteOptions getRouteOptions() { return options; }

    public List<GeoCoordinate> getWaypoints() { return waypoints; }

    public List<GeoCoordinate> getRouteGeometryWithElevationData() { return waypoints; }

    public int getSublegCount() { return waypoints.size() - 1; }

    /** Length of the whole route in metres. */
    public int getLength() { return getLength(WHOLE_ROUTE); }

    /** Length of one sub-leg (or WHOLE_ROUTE) in metres. */
    public int getLength(int subleg) { return (int) Math.round(meters(subleg)); }

    /** Travel time of one sub-leg (or WHOLE_ROUTE). */
    public RouteTta getTtaIncludingTraffic(int subleg) {
        double speedMs = options.getTransportMode().speedKmh / 3.6;
        return new RouteTta((int) Math.round(meters(subleg) / speedMs));
    }

    public GeoBoundingBox getBoundingBox() {
        return GeoBoundingBox.getBoundingBoxContainingGeoCoordinates(waypoints);
    }

    private double meters(int subleg) {
        if (subleg != WHOLE_ROUTE) return waypoints.get(subleg).distanceTo(waypoints.get(subleg + 1));
        double sum = 0;
        for (int i = 0; i + 1 < waypoints.size(); i++) sum += waypoints.get(i).distanceTo(waypoints.get(i + 1));
        return sum;
    }
}
