// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;

/** The view of the map after a change. */
public class MapState {
    private final GeoCoordinate center;
    private final double zoomLevel;
    private final float orientation;
    private final float tilt;

    MapState(GeoCoordinate center, double zoomLevel, float orientation, float tilt) {
        this.center = center;
        this.zoomLevel = zoomLevel;
        this.orientation = orientation;
        this.tilt = tilt;
    }

    public GeoCoordinate getCenter() { return center; }

    public double getZoomLevel() { return zoomLevel; }

    public float getOrientation() { return orientation; }

    public float getTilt() { return tilt; }
}
