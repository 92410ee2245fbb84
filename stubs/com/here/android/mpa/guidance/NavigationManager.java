// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.guidance;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RoutingError;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * Turn-by-turn guidance: keeps the route it was given and its listeners, follows the positions
 * of the PositioningManager along the route's waypoints (reached within 30 m) and reports
 * positions, the next stop, stopovers and the end.
 */
public class NavigationManager {
    /** Units of spoken distances. */
    public enum UnitSystem { METRIC }

    /** How the map follows the position. */
    public enum MapUpdateMode { NONE, ROADVIEW }

    /** Kinds of spoken prompts. */
    public enum AudioEvent { MANEUVER, ROUTE, SAFETY_SPOT, SPEED_LIMIT, GPS, NAVIGATION }

    /** How guidance runs. */
    public enum NavigationMode { NAVIGATION }

    /** Outcome of starting guidance. */
    public enum Error { NONE, INVALID_PARAMETER }

    /** Receives positions on the route. */
    public abstract static class PositionListener {
        public void onPositionUpdated(GeoPosition position) { }
    }

    /** Receives speed warnings. */
    public abstract static class SpeedWarningListener {
        public void onSpeedExceeded(String roadName, float speedLimit) { }

        public void onSpeedExceededEnd(String roadName, float speedLimit) { }
    }

    /** Receives the course of guidance. */
    public abstract static class NavigationManagerEventListener {
        public void onRunningStateChanged() { }

        public void onStopoverReached(int index) { }

        public void onEnded(NavigationMode navigationMode) { }
    }

    /** Receives a new next manoeuvre. */
    public abstract static class NewInstructionEventListener {
        public void onNewInstructionEvent() { }
    }

    /** Receives re-routing. */
    public abstract static class RerouteListener {
        public void onRerouteBegin() { }

        public void onRerouteEnd(RouteResult routeResult, RoutingError routingError) { }
    }

    private static final NavigationManager INSTANCE = new NavigationManager();
    private static final double REACHED_METERS = 30.0;

    private final List<WeakReference<PositionListener>> positionListeners = new ArrayList<>();
    private final List<WeakReference<SpeedWarningListener>> speedWarningListeners = new ArrayList<>();
    private final List<WeakReference<NavigationManagerEventListener>> eventListeners = new ArrayList<>();
    private final List<WeakReference<NewInstructionEventListener>> instructionListeners = new ArrayList<>();
    private final List<WeakReference<RerouteListener>> rerouteListeners = new ArrayList<>();
    private final AudioPlayer audioPlayer = new AudioPlayer();
    private final VoiceGuidanceOptions voiceGuidanceOptions = new VoiceGuidanceOptions();
    private final PositioningManager.OnPositionChangedListener follower = new PositioningManager.OnPositionChangedListener() {
        @Override
        public void onPositionUpdated(PositioningManager.LocationMethod method, GeoPosition position, boolean mapMatched) {
            if (route != null && position != null && position.isValid()) follow(position);
        }

        @Override
        public void onPositionFixChanged(PositioningManager.LocationMethod method, PositioningManager.LocationStatus status) { }
    };
    private UnitSystem distanceUnit = UnitSystem.METRIC;
    private MapUpdateMode mapUpdateMode = MapUpdateMode.NONE;
    private EnumSet<AudioEvent> enabledAudioEvents = EnumSet.allOf(AudioEvent.class);
    private Map map;
    private Route route;
    private GeoCoordinate lastCoordinate;
    /** Index of the next waypoint to reach. */
    private int nextWaypoint;

    public static NavigationManager getInstance() { return INSTANCE; }

    public UnitSystem getDistanceUnit() { return distanceUnit; }

    public void setDistanceUnit(UnitSystem unit) { distanceUnit = unit; }

    public MapUpdateMode getMapUpdateMode() { return mapUpdateMode; }

    public void setMapUpdateMode(MapUpdateMode mode) { mapUpdateMode = mode; }

    public Map getMap() { return map; }

    public void setMap(Map map) { this.map = map; }

    public AudioPlayer getAudioPlayer() { return audioPlayer; }

    public VoiceGuidanceOptions getVoiceGuidanceOptions() { return voiceGuidanceOptions; }

    public EnumSet<AudioEvent> getEnabledAudioEvents() { return EnumSet.copyOf(enabledAudioEvents); }

    public void setEnabledAudioEvents(EnumSet<AudioEvent> events) { enabledAudioEvents = EnumSet.copyOf(events); }

    /** The route being followed, or null. */
    public Route getRoute() { return route; }

    /** Starts following [route] from its first waypoint. */
    public Error startNavigation(Route route) {
        if (route == null) return Error.INVALID_PARAMETER;
        this.route = route;
        nextWaypoint = 1;
        lastCoordinate = route.getWaypoints().get(0);
        PositioningManager.getInstance().addListener(new WeakReference<>(follower));
        for (NavigationManagerEventListener l : live(eventListeners)) l.onRunningStateChanged();
        for (NewInstructionEventListener l : live(instructionListeners)) l.onNewInstructionEvent();
        return Error.NONE;
    }

    /** Stops following the route. */
    public void stop() {
        if (route == null) return;
        route = null;
        PositioningManager.getInstance().removeListener(follower);
        for (NavigationManagerEventListener l : live(eventListeners)) l.onRunningStateChanged();
    }

    /** The leg being travelled, or Integer.MAX_VALUE when not navigating. */
    public int getCurrentRouteLeg() { return route == null ? Integer.MAX_VALUE : nextWaypoint - 1; }

    /** Metres to the end of [leg] (Route.WHOLE_ROUTE: to the end of the route). */
    public long getRemainingDistance(int leg) {
        if (route == null) return 0;
        List<GeoCoordinate> points = route.getWaypoints();
        int last = leg == Route.WHOLE_ROUTE ? points.size() - 1 : Math.min(leg + 1, points.size() - 1);
        double meters = 0;
        GeoCoordinate from = lastCoordinate;
        for (int i = nextWaypoint; i <= last; i++) {
            meters += from.distanceTo(points.get(i));
            from = points.get(i);
        }
        return Math.round(meters);
    }

    /** Arrival time at the end of the current leg or, if [wholeRoute], of the route. */
    public Date getEta(boolean wholeRoute, Route.TrafficPenaltyMode mode) {
        if (route == null) return new Date();
        long meters = getRemainingDistance(wholeRoute ? Route.WHOLE_ROUTE : getCurrentRouteLeg());
        double speedMs = route.getRouteOptions().getTransportMode().speedKmh / 3.6;
        return new Date(System.currentTimeMillis() + Math.round(meters / speedMs * 1000));
    }

    public Maneuver getNextManeuver() { return maneuverAt(nextWaypoint); }

    public Maneuver getAfterNextManeuver() { return maneuverAt(nextWaypoint + 1); }

    public void addPositionListener(WeakReference<PositionListener> l) { positionListeners.add(l); }

    public void removePositionListener(PositionListener l) { remove(positionListeners, l); }

    public void addSpeedWarningListener(WeakReference<SpeedWarningListener> l) { speedWarningListeners.add(l); }

    public void removeSpeedWarningListener(SpeedWarningListener l) { remove(speedWarningListeners, l); }

    public void addNavigationManagerEventListener(WeakReference<NavigationManagerEventListener> l) { eventListeners.add(l); }

    public void removeNavigationManagerEventListener(NavigationManagerEventListener l) { remove(eventListeners, l); }

    public void addNewInstructionEventListener(WeakReference<NewInstructionEventListener> l) { instructionListeners.add(l); }

    public void removeNewInstructionEventListener(NewInstructionEventListener l) { remove(instructionListeners, l); }

    public void addRerouteListener(WeakReference<RerouteListener> l) { rerouteListeners.add(l); }

    public void removeRerouteListener(RerouteListener l) { remove(rerouteListeners, l); }

    private Maneuver maneuverAt(int index) {
        if (route == null || index >= route.getWaypoints().size()) return null;
        boolean end = index == route.getWaypoints().size() - 1;
        return new Maneuver(end ? Maneuver.Action.END : Maneuver.Action.STOPOVER,
                end ? Maneuver.Icon.END : Maneuver.Icon.GO_STRAIGHT, route.getWaypoints().get(index));
    }

    private void follow(GeoPosition position) {
        lastCoordinate = position.getCoordinate();
        for (PositionListener l : live(positionListeners)) l.onPositionUpdated(position);
        List<GeoCoordinate> points = route.getWaypoints();
        if (lastCoordinate.distanceTo(points.get(nextWaypoint)) > REACHED_METERS) return;
        if (nextWaypoint == points.size() - 1) {
            stop();
            for (NavigationManagerEventListener l : live(eventListeners)) l.onEnded(NavigationMode.NAVIGATION);
            return;
        }
        int reached = nextWaypoint++;
        for (NavigationManagerEventListener l : live(eventListeners)) l.onStopoverReached(reached);
        for (NewInstructionEventListener l : live(instructionListeners)) l.onNewInstructionEvent();
    }

    private static <T> List<T> live(List<WeakReference<T>> refs) {
        List<T> result = new ArrayList<>();
        for (WeakReference<T> ref : new ArrayList<>(refs)) if (ref.get() != null) result.add(ref.get());
        return result;
    }

    private static <T> void remove(List<WeakReference<T>> refs, T listener) {
        refs.removeIf(ref -> ref.get() == null || ref.get() == listener);
    }
}
