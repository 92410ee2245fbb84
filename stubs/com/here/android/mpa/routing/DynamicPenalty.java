// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.routing;

/** Penalties applied while routing. */
public class DynamicPenalty {
    private Route.TrafficPenaltyMode trafficPenaltyMode = Route.TrafficPenaltyMode.DISABLED;

    public void setTrafficPenaltyMode(Route.TrafficPenaltyMode mode) { trafficPenaltyMode = mode; }

    public Route.TrafficPenaltyMode getTrafficPenaltyMode() { return trafficPenaltyMode; }
}
