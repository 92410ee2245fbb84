// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.common;

/** Engine-wide settings. */
public class MapSettings {
    /** Where map data would be stored; the in-memory engine stores none, so this always succeeds. */
    public static boolean setIsolatedDiskCacheRootPath(String path) { return true; }
}
