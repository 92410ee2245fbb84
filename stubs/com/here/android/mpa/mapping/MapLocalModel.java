// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;

/** A small textured 3D model anchored at a coordinate. */
public class MapLocalModel extends MapObject {
    private LocalMesh mesh;
    private float scale = 1f;
    private boolean dynamicScalingEnabled;
    private Image texture;
    private GeoCoordinate anchor;
    private float yaw;

    public LocalMesh getMesh() { return mesh; }

    public void setMesh(LocalMesh mesh) { this.mesh = mesh; }

    public float getScale() { return scale; }

    public void setScale(float scale) { this.scale = scale; }

    public boolean isDynamicScalingEnabled() { return dynamicScalingEnabled; }

    public void setDynamicScalingEnabled(boolean enabled) { dynamicScalingEnabled = enabled; }

    public Image getTexture() { return texture; }

    public void setTexture(Image texture) { this.texture = texture; }

    public GeoCoordinate getAnchor() { return anchor; }

    public void setAnchor(GeoCoordinate anchor) { this.anchor = anchor; }

    public float getYaw() { return yaw; }

    public void setYaw(float yaw) { this.yaw = yaw; }
}
