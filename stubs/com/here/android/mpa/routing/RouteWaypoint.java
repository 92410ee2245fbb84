// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

/** A stop of a route plan. */
public class RouteWaypoint {
    private final GeoCoordinate position;

    public RouteWaypoint(GeoCoordinate position) { this.position = position; }

    public GeoCoordinate getOriginalPosition() { return position; }
}
