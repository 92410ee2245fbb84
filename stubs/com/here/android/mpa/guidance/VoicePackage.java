// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.guidance;

/** A voice that can be downloaded; the stand-in's catalogue has none. */
public class VoicePackage {
    private final long id;
    private final String name;
    private final boolean local;

    VoicePackage(long id, String name, boolean local) {
        this.id = id;
        this.name = name;
        this.local = local;
    }

    public long getId() { return id; }

    public String getName() { return name; }

    public boolean isLocal() { return local; }
}
