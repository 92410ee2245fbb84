// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.mapping;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.ViewObject;
import java.util.ArrayList;
import java.util.List;

/**
 * The map fragment: shows a plain view whose size is the map's, turns its long presses and
 * taps (on markers within 48 px) into map gestures, and holds the in-memory Map.
 */
public class AndroidXMapFragment extends Fragment {
    private static final float TAP_RADIUS_PX = 48f;
    private final MapGesture mapGesture = new MapGesture();
    private final PositionIndicator positionIndicator = new PositionIndicator();
    private Map map;

    /** Initialises the engine, creates the map and reports the result to [listener]. */
    public void init(ApplicationContext context, OnEngineInitListener listener) {
        MapEngine.init(context, error -> {
            if (error == OnEngineInitListener.Error.NONE && map == null) {
                map = newMap();
            }
            listener.onEngineInitializationCompleted(error);
        });
    }

    /** The map; a fragment created once the engine runs has its map without its own [init]. */
    public Map getMap() {
        if (map == null && MapEngine.isInitialized()) {
            map = newMap();
        }
        return map;
    }

    /** A map the size of this fragment's view, once it has one. */
    private Map newMap() {
        Map created = new Map();
        if (getView() != null) {
            created.width = getView().getWidth();
            created.height = getView().getHeight();
        }
        return created;
    }

    public MapGesture getMapGesture() { return mapGesture; }

    public PositionIndicator getPositionIndicator() { return positionIndicator; }

    /** The plain view shows no logo. */
    public void setCopyrightLogoPosition(CopyrightLogoPosition position) { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        GestureDetector detector = new GestureDetector(inflater.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) { return true; }

            @Override
            public void onLongPress(MotionEvent e) { mapGesture.longPress(new PointF(e.getX(), e.getY())); }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mapGesture.tap(new PointF(e.getX(), e.getY()), markersAt(e.getX(), e.getY()));
                return true;
            }
        });
        view.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (map != null) {
                map.width = r - l;
                map.height = b - t;
            }
        });
        return view;
    }

    private List<ViewObject> markersAt(float x, float y) {
        List<ViewObject> result = new ArrayList<>();
        if (map == null) return result;
        for (MapObject object : map.getMapObjects()) {
            if (object instanceof MapMarker) {
                PointF p = map.geoToPixel(((MapMarker) object).getCoordinate());
                if (Math.hypot(p.x - x, p.y - y) <= TAP_RADIUS_PX) result.add(object);
            }
        }
        return result;
    }
}
