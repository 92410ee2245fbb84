// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.routing;

/** Time to arrival. */
public class RouteTta {
    private final int duration;

    RouteTta(int duration) { this.duration = duration; }

    /** Seconds. */
    public int getDuration() { return duration; }
}
