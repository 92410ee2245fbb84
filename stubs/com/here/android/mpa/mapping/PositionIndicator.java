// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.mapping;

/** The map's own marker of the device position. */
public class PositionIndicator {
    /** The plain view draws no indicator. */
    public PositionIndicator setAccuracyIndicatorVisible(boolean visible) { return this; }
}
