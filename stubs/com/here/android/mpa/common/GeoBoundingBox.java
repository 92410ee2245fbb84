// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.common;

/** A box given by its top-left and bottom-right corners. */
public class GeoBoundingBox {
    private final GeoCoordinate topLeft;
    private final GeoCoordinate bottomRight;

    public GeoBoundingBox(GeoCoordinate topLeft, GeoCoordinate bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    public GeoCoordinate getTopLeft() { return topLeft; }

    public GeoCoordinate getBottomRight() { return bottomRight; }

    /** The middle of the box. */
    public GeoCoordinate getCenter() {
        return new GeoCoordinate((topLeft.getLatitude() + bottomRight.getLatitude()) / 2,
                (topLeft.getLongitude() + bottomRight.getLongitude()) / 2);
    }

    /** The smallest box holding all [coordinates], or null for none. */
    public static GeoBoundingBox getBoundingBoxContainingGeoCoordinates(java.util.List<GeoCoordinate> coordinates) {
        if (coordinates.isEmpty()) return null;
        double north = -90, south = 90, west = 180, east = -180;
        for (GeoCoordinate c : coordinates) {
            north = Math.max(north, c.getLatitude());
            south = Math.min(south, c.getLatitude());
            west = Math.min(west, c.getLongitude());
            east = Math.max(east, c.getLongitude());
        }
        return new GeoBoundingBox(new GeoCoordinate(north, west), new GeoCoordinate(south, east));
    }
}
