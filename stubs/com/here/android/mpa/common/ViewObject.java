// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.common;

/** Anything shown on the map that a gesture can select. */
public abstract class ViewObject {
}
