// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;

/** An icon at a coordinate, with a title and a description. */
public class MapMarker extends MapObject {
    private GeoCoordinate coordinate;
    private String title = "";
    private String description = "";

    public MapMarker(GeoCoordinate coordinate, Image icon) {
        this.coordinate = coordinate;
    }

    public GeoCoordinate getCoordinate() { return coordinate; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }
}
