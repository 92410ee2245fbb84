package au.com.melneren.toyotalink.presentation.navigation.view

import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoPosition
import au.com.melneren.toyotalink.domain.data.model.geo.Route
import au.com.melneren.toyotalink.presentation.navigation.data.model.Maneuver

/**
 * Interface for any type that can handle navigation events.
 */
interface NavigationEventHandler {
    /**
     * Callback for when the route has been rerouted
     */
    fun onRerouteEnd(route: Route?)

    /**
     * Callback for when a reroute has started
     */
    fun onRerouteBegin()

    /**
     * Callback for when the next stop is reached
     */
    fun onStopoverReached(index: Int)

    /**
     * Callback for when the suburb has been changed
     */
    fun onSuburbChanged(name: String)

    /**
     * Callback for when the upcoming maneuvers have changed
     * @param nextManeuver          maneuver immediately after current
     * @param afterNextManeuver     maneuver immediately after [nextManeuver]
     */
    fun onManeuverUpdated(
        nextManeuver: Maneuver,
        afterNextManeuver: Maneuver?)

    /**
     * Callback for when the user speed has exceeded the speed limit
     */
    fun onSpeedLimitExceeded(permittedSpeedMetersPerSecond: Float)

    /**
     * When the user speed has dropped to at or below the speed limit
     */
    fun onSpeedLimitExceededEnd(permittedSpeedMetersPerSecond: Float)

    /**
     * Position updated along the route
     */
    fun onRoutePositionUpdated(
        position: GeoPosition,
        nextStopEta: DateTime?,
        nextStopDistance: Distance?,
        finalStopEta: DateTime,
        finalStopDistance: Distance
    )

    /**
     * Navigation ended
     */
    fun onNavigationEnded()
}
