// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

/** A place: an address and a coordinate. */
public class Location {
    private final Address address;
    private final GeoCoordinate coordinate;

    public Location(Address address, GeoCoordinate coordinate) {
        this.address = address;
        this.coordinate = coordinate;
    }

    public Address getAddress() { return address; }

    public GeoCoordinate getCoordinate() { return coordinate; }
}
