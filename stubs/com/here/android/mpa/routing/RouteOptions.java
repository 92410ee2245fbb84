// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.routing;

/** How a route is to be calculated. */
public class RouteOptions {
    /** The means of travel; each has its own travel speed. */
    public enum TransportMode {
        CAR(50), PEDESTRIAN(5);

        /** Travel speed in km/h. */
        public final int speedKmh;

        TransportMode(int speedKmh) { this.speedKmh = speedKmh; }
    }

    /** What the route optimises. */
    public enum Type { FASTEST, SHORTEST }

    private boolean tollRoadsAllowed = true;
    private TransportMode transportMode = TransportMode.CAR;
    private Type routeType = Type.FASTEST;

    public RouteOptions setTollRoadsAllowed(boolean allowed) {
        tollRoadsAllowed = allowed;
        return this;
    }

    public boolean areTollRoadsAllowed() { return tollRoadsAllowed; }

    public RouteOptions setTransportMode(TransportMode mode) {
        transportMode = mode;
        return this;
    }

    public TransportMode getTransportMode() { return transportMode; }

    public RouteOptions setRouteType(Type type) {
        routeType = type;
        return this;
    }

    public Type getRouteType() { return routeType; }
}
