// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

/** A manoeuvre of a route; the stand-in's routes only have stops and their ends. */
public class Maneuver {
    /** What the manoeuvre does. */
    public enum Action {
        END, STOPOVER, JUNCTION, ROUNDABOUT, UTURN, ENTER_HIGHWAY, ENTER_HIGHWAY_FROM_LEFT,
        ENTER_HIGHWAY_FROM_RIGHT, LEAVE_HIGHWAY
    }

    /** The icon shown for the manoeuvre. */
    public enum Icon {
        GO_STRAIGHT, UTURN_RIGHT, UTURN_LEFT, KEEP_RIGHT, LIGHT_RIGHT, QUITE_RIGHT, HEAVY_RIGHT,
        KEEP_MIDDLE, KEEP_LEFT, LIGHT_LEFT, QUITE_LEFT, HEAVY_LEFT, ENTER_HIGHWAY_RIGHT_LANE,
        ENTER_HIGHWAY_LEFT_LANE, LEAVE_HIGHWAY_RIGHT_LANE, LEAVE_HIGHWAY_LEFT_LANE, HIGHWAY_KEEP_RIGHT,
        HIGHWAY_KEEP_LEFT, ROUNDABOUT_1, ROUNDABOUT_2, ROUNDABOUT_3, ROUNDABOUT_4, ROUNDABOUT_5, ROUNDABOUT_6,
        ROUNDABOUT_7, ROUNDABOUT_8, ROUNDABOUT_9, ROUNDABOUT_10, ROUNDABOUT_11, ROUNDABOUT_12, ROUNDABOUT_1_LH,
        ROUNDABOUT_2_LH, ROUNDABOUT_3_LH, ROUNDABOUT_4_LH, ROUNDABOUT_5_LH, ROUNDABOUT_6_LH, ROUNDABOUT_7_LH,
        ROUNDABOUT_8_LH, ROUNDABOUT_9_LH, ROUNDABOUT_10_LH, ROUNDABOUT_11_LH, ROUNDABOUT_12_LH, START, END,
        HEAD_TO
    }

    private final Action action;
    private final Icon icon;
    private final GeoCoordinate coordinate;

    public Maneuver(Action action, Icon icon, GeoCoordinate coordinate) {
        this.action = action;
        this.icon = icon;
        this.coordinate = coordinate;
    }

    public Action getAction() { return action; }

    public Icon getIcon() { return icon; }

    public GeoCoordinate getCoordinate() { return coordinate; }

    public String getRoadNumber() { return ""; }

    public String getRoadName() { return ""; }

    public String getNextRoadNumber() { return ""; }

    public String getNextRoadName() { return ""; }
}
