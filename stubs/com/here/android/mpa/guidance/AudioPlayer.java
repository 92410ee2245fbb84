// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.guidance;

/** Plays guidance prompts; the stand-in has no voices, so nothing is ever playing. */
public class AudioPlayer {
    public void stop() { }
}
