// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.common;

/** The map engine: initialised once, in memory, always successfully. */
public class MapEngine {
    private static boolean initialized;

    public static boolean isInitialized() { return initialized; }

    /** Initialises the engine and reports Error.NONE to [listener]. */
    public static void init(ApplicationContext context, OnEngineInitListener listener) {
        initialized = true;
        if (listener != null) listener.onEngineInitializationCompleted(OnEngineInitListener.Error.NONE);
    }
}
