// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.mapping;

import android.graphics.PointF;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.ViewRect;
import java.util.ArrayList;
import java.util.List;

/**
 * The map: keeps centre, zoom, orientation, tilt, scheme and objects in memory and converts
 * between pixels and coordinates with a Web-Mercator projection of 256-pixel tiles.
 */
public class Map {
    /** How a change of view is animated. */
    public enum Animation { NONE, BOW }

    /** Names of the map schemes. */
    public static class Scheme {
        public static final String NORMAL_DAY = "normal.day";
        public static final String NORMAL_TRAFFIC_DAY = "normal.traffic.day";
        public static final String HYBRID_DAY = "hybrid.day";
        public static final String CARNAV_TRAFFIC_DAY = "carnav.traffic.day";
    }

    /** Told before and after each change of view. */
    public interface OnTransformListener {
        void onMapTransformStart();

        void onMapTransformEnd(MapState mapState);
    }

    private static final double MIN_ZOOM = 0.0;
    private static final double MAX_ZOOM = 20.0;

    private final List<OnTransformListener> transformListeners = new ArrayList<>();
    private final List<MapObject> mapObjects = new ArrayList<>();
    private GeoCoordinate center = new GeoCoordinate(0, 0);
    private double zoomLevel = 10.0;
    private float orientation;
    private float tilt;
    private String mapScheme = Scheme.NORMAL_DAY;
    private boolean trafficInfoVisible;
    private ZoomLevelToTiltFunction maximumTiltFunction;
    int width;
    int height;

    /** Nothing is drawn, so there is no frame rate to limit. */
    public static void enableMaximumFpsLimit(boolean enable) { }

    public static void setMaximumFps(int fps) { }

    public GeoCoordinate getCenter() { return center; }

    public double getZoomLevel() { return zoomLevel; }

    public void setZoomLevel(double zoomLevel) {
        setCenter(center, Animation.NONE, zoomLevel, orientation, tilt);
    }

    public float getOrientation() { return orientation; }

    public float getTilt() { return tilt; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** The largest tilt at the current zoom. */
    public float getMaxTilt() {
        return maximumTiltFunction != null ? maximumTiltFunction.getMaximumTilt((float) zoomLevel) : 60f;
    }

    public void setMaximumTiltFunction(ZoomLevelToTiltFunction function) { maximumTiltFunction = function; }

    public ZoomLevelToTiltFunction getMaximumTiltFunction() { return maximumTiltFunction; }

    public String getMapScheme() { return mapScheme; }

    public void setMapScheme(String scheme) { mapScheme = scheme; }

    /** Nothing is drawn: the traffic setting is only kept. */
    public boolean getTrafficInfoVisible() { return trafficInfoVisible; }

    public void setTrafficInfoVisible(boolean visible) { trafficInfoVisible = visible; }

    /** Changes of view take effect at once, without an animation around a centre. */
    public void setTransformCenter(PointF point) { }

    public void setCenter(GeoCoordinate center, Animation animation, double zoomLevel, float orientation, float tilt) {
        transform(center, zoomLevel, orientation, tilt);
    }

    public void setTilt(float tilt, Animation animation) {
        transform(center, zoomLevel, orientation, tilt);
    }

    /** Centres on [box] at the largest zoom that shows it whole. */
    public void zoomTo(GeoBoundingBox box, Animation animation, float orientation, float tilt) {
        zoomTo(box, new ViewRect(0, 0, width, height), orientation, tilt);
    }

    /** Centres on [box] at the largest zoom that shows it whole inside [rect]. */
    public void zoomTo(GeoBoundingBox box, ViewRect rect, Animation animation, float orientation) {
        zoomTo(box, rect, orientation, tilt);
    }

    /** The view as a box, or null while the map has no size. */
    public GeoBoundingBox getBoundingBox() {
        if (width <= 0 || height <= 0) return null;
        return new GeoBoundingBox(pixelToGeo(new PointF(0, 0)), pixelToGeo(new PointF(width, height)));
    }

    /** The coordinate under a view pixel; the world repeats east and west, as the map draws it. */
    public GeoCoordinate pixelToGeo(PointF point) {
        double worldSize = 256 * Math.pow(2, zoomLevel);
        double x = worldX(center.getLongitude(), worldSize) + point.x - width / 2.0;
        double y = worldY(center.getLatitude(), worldSize) + point.y - height / 2.0;
        double lng = ((x / worldSize * 360.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        GeoCoordinate result = new GeoCoordinate(lat, lng);
        return result.isValid() ? result : null;
    }

    /** The view pixel of a coordinate. */
    public PointF geoToPixel(GeoCoordinate coordinate) {
        double worldSize = 256 * Math.pow(2, zoomLevel);
        return new PointF(
                (float) (worldX(coordinate.getLongitude(), worldSize) - worldX(center.getLongitude(), worldSize) + width / 2.0),
                (float) (worldY(coordinate.getLatitude(), worldSize) - worldY(center.getLatitude(), worldSize) + height / 2.0));
    }

    public boolean addMapObject(MapObject object) {
        if (object == null || mapObjects.contains(object)) return false;
        return mapObjects.add(object);
    }

    public boolean removeMapObject(MapObject object) { return mapObjects.remove(object); }

    public boolean removeAllMapObjects() {
        mapObjects.clear();
        return true;
    }

    /** The objects on the map, in the order added. */
    public List<MapObject> getMapObjects() { return new ArrayList<>(mapObjects); }

    public void addTransformListener(OnTransformListener listener) { transformListeners.add(listener); }

    public void removeTransformListener(OnTransformListener listener) { transformListeners.remove(listener); }

    private void zoomTo(GeoBoundingBox box, ViewRect rect, float orientation, float tilt) {
        double zoom = zoomLevel;
        if (rect.getWidth() > 0 && rect.getHeight() > 0) {
            double spanX = worldX(box.getBottomRight().getLongitude(), 256) - worldX(box.getTopLeft().getLongitude(), 256);
            double spanY = worldY(box.getBottomRight().getLatitude(), 256) - worldY(box.getTopLeft().getLatitude(), 256);
            double scale = Math.min(rect.getWidth() / Math.max(spanX, 1e-9), rect.getHeight() / Math.max(spanY, 1e-9));
            zoom = Math.log(scale) / Math.log(2);
        }
        transform(box.getCenter(), zoom, orientation, tilt);
    }

    private void transform(GeoCoordinate center, double zoomLevel, float orientation, float tilt) {
        for (OnTransformListener l : new ArrayList<>(transformListeners)) l.onMapTransformStart();
        this.center = center;
        this.zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
        this.orientation = orientation;
        this.tilt = Math.min(tilt, getMaxTilt());
        MapState state = new MapState();
        for (OnTransformListener l : new ArrayList<>(transformListeners)) l.onMapTransformEnd(state);
    }

    private static double worldX(double longitude, double worldSize) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private static double worldY(double latitude, double worldSize) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
