// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.common;

import android.location.Location;
import java.util.Date;

/** A position fix: coordinate, heading, speed and time. */
public class GeoPosition {
    private final GeoCoordinate coordinate;
    private final double heading;
    private final double speed;
    private final Date timestamp;

    GeoPosition(GeoCoordinate coordinate) {
        this(coordinate, 0.0, 0.0, new Date());
    }

    GeoPosition(GeoCoordinate coordinate, double heading, double speed, Date timestamp) {
        this.coordinate = coordinate;
        this.heading = heading;
        this.speed = speed;
        this.timestamp = timestamp;
    }

    /** The position of an Android location. */
    static GeoPosition of(Location location) {
        return new GeoPosition(
                new GeoCoordinate(location.getLatitude(), location.getLongitude(), location.getAltitude()),
                location.hasBearing() ? location.getBearing() : 0.0,
                location.hasSpeed() ? location.getSpeed() : 0.0,
                new Date(location.getTime() > 0 ? location.getTime() : System.currentTimeMillis()));
    }

    public GeoCoordinate getCoordinate() { return coordinate; }

    public boolean isValid() { return coordinate.isValid(); }

    public double getHeading() { return heading; }

    public double getSpeed() { return speed; }

    public Date getTimestamp() { return timestamp; }

    @Override
    public String toString() {
        return "GeoPosition(" + coordinate + ", heading=" + heading + ", speed=" + speed + ")";
    }
}
