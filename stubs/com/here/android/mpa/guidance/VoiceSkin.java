// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.guidance;

/** A voice for spoken guidance. */
public class VoiceSkin {
    private final long id;

    VoiceSkin(long id) { this.id = id; }

    public long getId() { return id; }
}
