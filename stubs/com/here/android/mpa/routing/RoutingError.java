// Stand-in for the HERE Android SDK 3.x class of the same name (the SDK is not served by any
// registry): only the members the app calls, keeping state in memory.
package com.here.android.mpa.routing;

/** Outcome of a route calculation. */
public enum RoutingError {
    NONE, INVALID_PARAMETERS, INVALID_OPERATION, NO_START_POINT, NO_END_POINT,
    NO_END_POINT_CHECK_OPTIONS, CANNOT_DO_PEDESTRIAN, VIOLATES_OPTIONS, OPERATION_NOT_ALLOWED
}
