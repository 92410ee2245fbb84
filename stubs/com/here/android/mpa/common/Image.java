// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.common;

import android.graphics.Bitmap;

/** An image for map objects: a resource id or a bitmap. */
public class Image {
    private int resourceId;
    private Bitmap bitmap;

    public void setImageResource(int resourceId) { this.resourceId = resourceId; }

    public int getImageResource() { return resourceId; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public Bitmap getBitmap() { return bitmap; }
}
