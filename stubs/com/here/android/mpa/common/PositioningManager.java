// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.common;

import android.location.Location;
import android.location.LocationProvider;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Reports the positions that the app's LocationDataSource gives it to its listeners. */
public class PositioningManager {
    /** How a position was found. */
    public enum LocationMethod { GPS }

    /** The state of a location method. */
    public enum LocationStatus { AVAILABLE, OUT_OF_SERVICE, TEMPORARILY_UNAVAILABLE }

    /** Receives position updates. */
    public interface OnPositionChangedListener {
        void onPositionUpdated(LocationMethod locationMethod, GeoPosition geoPosition, boolean mapMatched);

        void onPositionFixChanged(LocationMethod locationMethod, LocationStatus locationStatus);
    }

    private static final PositioningManager INSTANCE = new PositioningManager();
    private static final GeoPosition INVALID = new GeoPosition(new GeoCoordinate(Double.NaN, Double.NaN));

    private final List<WeakReference<OnPositionChangedListener>> listeners = new ArrayList<>();
    private LocationDataSource dataSource;
    private GeoPosition position;

    public static PositioningManager getInstance() { return INSTANCE; }

    public void setDataSource(LocationDataSource dataSource) {
        if (this.dataSource != null) this.dataSource.manager = null;
        this.dataSource = dataSource;
        if (dataSource != null) dataSource.manager = this;
    }

    public LocationDataSource getDataSource() { return dataSource; }

    /** The stand-in collects no probe data. */
    public void enableProbeDataCollection(boolean enable) { }

    public synchronized void addListener(WeakReference<OnPositionChangedListener> listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(OnPositionChangedListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            OnPositionChangedListener l = listeners.get(i).get();
            if (l == null || l == listener) listeners.remove(i);
        }
    }

    /** Starts the data source; false when there is none or it fails to start. */
    public boolean start(LocationMethod method) {
        return dataSource != null && dataSource.start(method);
    }

    public void stop() {
        if (dataSource != null) dataSource.stop();
    }

    /** True once the data source has reported a valid position. */
    public boolean hasValidPosition() { return position != null && position.isValid(); }

    /** The last reported position, or an invalid one. */
    public GeoPosition getPosition() { return position != null ? position : INVALID; }

    /** The last reported position, else the data source's last known location, else an invalid one. */
    public GeoPosition getLastKnownPosition() {
        if (position != null) return position;
        Location last = dataSource != null ? dataSource.getLastKnownLocation() : null;
        return last != null ? GeoPosition.of(last) : INVALID;
    }

    void onLocation(LocationMethod method, Location location) {
        position = GeoPosition.of(location);
        for (OnPositionChangedListener l : snapshot()) l.onPositionUpdated(method, position, false);
    }

    void onStatus(LocationMethod method, int status) {
        LocationStatus s = status == LocationProvider.AVAILABLE ? LocationStatus.AVAILABLE
                : status == LocationProvider.OUT_OF_SERVICE ? LocationStatus.OUT_OF_SERVICE
                : LocationStatus.TEMPORARILY_UNAVAILABLE;
        for (OnPositionChangedListener l : snapshot()) l.onPositionFixChanged(method, s);
    }

    private synchronized List<OnPositionChangedListener> snapshot() {
        List<OnPositionChangedListener> result = new ArrayList<>();
        for (WeakReference<OnPositionChangedListener> ref : listeners) {
            if (ref.get() != null) result.add(ref.get());
        }
        return result;
    }
}
