// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.common;

import android.location.Location;

/**
 * A source of device positions that the app implements; it reports them through
 * [onLocationUpdated], and the PositioningManager passes them on.
 */
public abstract class LocationDataSource {
    PositioningManager manager;

    public abstract boolean start(PositioningManager.LocationMethod locationMethod);

    public abstract void stop();

    public abstract int getGpsStatus();

    public abstract int getIndoorStatus();

    public abstract int getNetworkStatus();

    public abstract Location getLastKnownLocation();

    /** Called by the source with each new location. */
    public void onLocationUpdated(PositioningManager.LocationMethod method, Location location) {
        if (manager != null && location != null) manager.onLocation(method, location);
    }

    /** Called by the source when a provider's status (android LocationProvider constants) changes. */
    public void onStatusUpdated(PositioningManager.LocationMethod method, int status) {
        if (manager != null) manager.onStatus(method, status);
    }
}
