// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.common;

/** Told when the map engine has initialised. */
public interface OnEngineInitListener {
    /** Outcome of an initialisation. */
    enum Error { NONE }

    void onEngineInitializationCompleted(Error error);
}
