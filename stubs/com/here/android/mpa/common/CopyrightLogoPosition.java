// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.common;

/** Where the map shows its copyright logo. */
public enum CopyrightLogoPosition { TOP_LEFT }
