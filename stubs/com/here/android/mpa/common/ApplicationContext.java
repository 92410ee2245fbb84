// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.common;

import android.content.Context;

/** The Android context and credentials handed to the engine; the in-memory engine needs neither. */
public class ApplicationContext {
    public ApplicationContext(Context context) { }

    public ApplicationContext setAppIdCode(String appId, String appCode) { return this; }

    public ApplicationContext setLicenseKey(String licenseKey) { return this; }
}
