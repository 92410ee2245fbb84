// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.routing;

/** One calculated route. */
public class RouteResult {
    private final Route route;

    RouteResult(Route route) { this.route = route; }

    public Route getRoute() { return route; }
}
