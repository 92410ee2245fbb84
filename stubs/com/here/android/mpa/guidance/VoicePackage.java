// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.guidance;

/** A voice that can be downloaded; the stand-in's catalogue has none. */
public abstract class VoicePackage {
    public abstract long getId();

    public abstract String getName();

    public abstract boolean isLocal();
}
