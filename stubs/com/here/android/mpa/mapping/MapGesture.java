// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.mapping;

import android.graphics.PointF;
import com.here.android.mpa.common.ViewObject;
import java.util.ArrayList;
import java.util.List;

/** Hands the map view's touch gestures to the registered listeners. */
public class MapGesture {
    /** Receives gestures; a true result consumes the gesture. */
    public interface OnGestureListener {
        boolean onLongPressEvent(PointF point);

        boolean onMapObjectsSelected(List<ViewObject> objects);

        void onPanStart();

        void onPanEnd();

        void onMultiFingerManipulationStart();

        void onMultiFingerManipulationEnd();

        /** A listener that consumes nothing. */
        class OnGestureListenerAdapter implements OnGestureListener {
            @Override public boolean onLongPressEvent(PointF point) { return false; }

            @Override public boolean onMapObjectsSelected(List<ViewObject> objects) { return false; }

            @Override public void onPanStart() { }

            @Override public void onPanEnd() { }

            @Override public void onMultiFingerManipulationStart() { }

            @Override public void onMultiFingerManipulationEnd() { }
        }
    }

    private final List<OnGestureListener> listeners = new ArrayList<>();

    public void addOnGestureListener(OnGestureListener listener, int priority, boolean deliverPinchZoomUpdates) {
        listeners.add(listener);
    }

    void longPress(PointF point) {
        for (OnGestureListener l : new ArrayList<>(listeners)) if (l.onLongPressEvent(point)) return;
    }

    void tap(PointF point, List<ViewObject> objects) {
        for (OnGestureListener l : new ArrayList<>(listeners)) {
            if (!objects.isEmpty() && l.onMapObjectsSelected(objects)) return;
        }
    }
}
