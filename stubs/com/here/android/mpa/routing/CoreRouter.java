// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Calculates a route from a plan's waypoints and reports it to the listener at once. */
public class CoreRouter {
    /** Receives the calculated routes. */
    public interface Listener {
        void onProgress(int percentage);

        void onCalculateRouteFinished(List<RouteResult> results, RoutingError error);
    }

    private DynamicPenalty dynamicPenalty = new DynamicPenalty();

    public void setDynamicPenalty(DynamicPenalty penalty) { dynamicPenalty = penalty; }

    public DynamicPenalty getDynamicPenalty() { return dynamicPenalty; }

    /** Fails with NO_START_POINT / NO_END_POINT for fewer than two waypoints, INVALID_PARAMETERS for a bad one. */
    public void calculateRoute(RoutePlan plan, Listener listener) {
        List<GeoCoordinate> points = new ArrayList<>();
        for (int i = 0; i < plan.getWaypointCount(); i++) points.add(plan.getWaypoint(i).getOriginalPosition());
        RoutingError error = RoutingError.NONE;
        if (points.isEmpty()) error = RoutingError.NO_START_POINT;
        else if (points.size() == 1) error = RoutingError.NO_END_POINT;
        for (GeoCoordinate p : points) if (p == null || !p.isValid()) error = RoutingError.INVALID_PARAMETERS;
        listener.onProgress(100);
        if (error != RoutingError.NONE) {
            listener.onCalculateRouteFinished(Collections.<RouteResult>emptyList(), error);
        } else {
            listener.onCalculateRouteFinished(
                    Collections.singletonList(new RouteResult(new Route(points, plan.getRouteOptions()))), error);
        }
    }
}
