// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.routing;

import java.util.ArrayList;
import java.util.List;

/** The waypoints and options of a route to calculate. */
public class RoutePlan {
    private final List<RouteWaypoint> waypoints = new ArrayList<>();
    private RouteOptions routeOptions = new RouteOptions();

    public RoutePlan addWaypoint(RouteWaypoint waypoint) {
        waypoints.add(waypoint);
        return this;
    }

    public int getWaypointCount() { return waypoints.size(); }

    public RouteWaypoint getWaypoint(int index) { return waypoints.get(index); }

    public void setRouteOptions(RouteOptions routeOptions) { this.routeOptions = routeOptions; }

    public RouteOptions getRouteOptions() { return routeOptions; }
}
