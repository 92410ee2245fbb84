// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.mapping;

import com.here.android.mpa.routing.Route;

/** A route drawn on the map. */
public class MapRoute extends MapObject {
    private Route route;
    private int traveledColor;

    public MapRoute(Route route) { this.route = route; }

    public Route getRoute() { return route; }

    public int getTraveledColor() { return traveledColor; }

    public void setTraveledColor(int color) { traveledColor = color; }
}
