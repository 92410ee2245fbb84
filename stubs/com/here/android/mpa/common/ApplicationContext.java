// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.common;

import android.content.Context;

/** The Android context and credentials handed to the engine. */
public class ApplicationContext {
    private final Context context;
    private String appId;
    private String appCode;
    private String licenseKey;

    public ApplicationContext(Context context) { this.context = context; }

    public Context getContext() { return context; }

    public ApplicationContext setAppIdCode(String appId, String appCode) {
        this.appId = appId;
        this.appCode = appCode;
        return this;
    }

    public ApplicationContext setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
        return this;
    }
}
