// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.common;

/** Engine-wide settings. */
public class MapSettings {
    private static String diskCacheRootPath;

    /** Records where map data would be stored; always succeeds. */
    public static boolean setIsolatedDiskCacheRootPath(String path) {
        diskCacheRootPath = path;
        return true;
    }

    public static String getIsolatedDiskCacheRootPath() { return diskCacheRootPath; }
}
