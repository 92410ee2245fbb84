// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.common;

import android.graphics.Bitmap;

/** An image for map objects: a resource id or a bitmap; the stand-in draws no map, so none is kept. */
public class Image {
    public void setImageResource(int resourceId) { }

    public void setBitmap(Bitmap bitmap) { }
}
