// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.guidance;

/** A voice for spoken guidance; the stand-in's catalogue has none. */
public class VoiceSkin {
}
