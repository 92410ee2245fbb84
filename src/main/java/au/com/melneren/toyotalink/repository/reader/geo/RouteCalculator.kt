/*
 * Runs a HERE CoreRouter calculation over a list of waypoints and exposes it as an Observable that
 * emits one Route and completes, or fails with an exception. The companion's execute builds a new
 * RouteCalculator inside Observable.create, so each subscription starts its own calculation. The
 * instance execute converts the options, folds the waypoints into a RoutePlan and starts the
 * router. The router later calls coreRouterListener, which maps the RoutingError and results onto
 * the inherited emitter.
 */
package au.com.melneren.toyotalink.repository.reader.geo

import au.com.melneren.toyotalink.domain.data.model.exception.InvalidRouteException
import au.com.melneren.toyotalink.domain.data.model.exception.NoRouteAvailableException
import au.com.melneren.toyotalink.domain.data.model.exception.RoutingException
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.RouteOptions
import au.com.melneren.toyotalink.domain.data.model.geo.TravelMode
import au.com.melneren.toyotalink.repository.extension.here.toHEREGeoCoordinate
import au.com.melneren.toyotalink.repository.extension.rx.tryOnComplete
import au.com.melneren.toyotalink.repository.extension.rx.tryOnNext
import au.com.melneren.toyotalink.repository.reader.ObservableReader
import com.here.android.mpa.routing.CoreRouter
import com.here.android.mpa.routing.DynamicPenalty
import com.here.android.mpa.routing.Route
import com.here.android.mpa.routing.RoutePlan
import com.here.android.mpa.routing.RouteResult
import com.here.android.mpa.routing.RouteWaypoint
import com.here.android.mpa.routing.RoutingError
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import com.here.android.mpa.routing.RouteOptions as HereRouteOptions

/**
 * Calculates the route between two or more points
 */
class RouteCalculator private constructor(
    private val waypoints: List<GeoCoordinate>,
    private val routeOptions: RouteOptions,
    emitter: ObservableEmitter<Route>
) : ObservableReader<Route>(emitter) {

    companion object {
        /**
         * Nothing is calculated until subscription, and subscribing twice calculates twice.
         */
        fun execute(
            waypoints: List<GeoCoordinate>,
            routeOptions: RouteOptions
        ): Observable<Route> =
            Observable.create<Route> { emitter ->
                RouteCalculator(
                    waypoints,
                    routeOptions,
                    emitter
                ).execute()
            }
    }

    /**
     * coreRouterListener is initialised during construction, before the companion calls this
     * method.
     */
    override fun execute() {
        // Built before the apply block below, where routeOptions would name the RoutePlan's own
        // property instead of this class's field.
        val herRouteOptions = toHereRouteOptions()

        // Waypoints are added in list order, starting from an empty RoutePlan; an empty list
        // leaves the plan without waypoints.
        val routePlan = waypoints.fold(RoutePlan()) { rp, waypoint ->
            addWaypoint(rp, waypoint)
        }.apply {
            // Here this is the RoutePlan, so the converted HERE options are attached to the plan.
            this.routeOptions = herRouteOptions
        }
        // Returns once the request is started; the outcome reaches the emitter only through
        // coreRouterListener.
        coreRouter(routeOptions.travelMode).calculateRoute(
            routePlan,
            coreRouterListener
        )
    }

    /**
     * Add a way point to the route plan.
     * @param routePlan
     * @param waypoint
     * @return The route plan
     */
    private fun addWaypoint(
        routePlan: RoutePlan,
        waypoint: GeoCoordinate
    ): RoutePlan {

        // The returned plan is what the fold carries forward as its accumulator.
        return routePlan.addWaypoint(
            RouteWaypoint(
                waypoint.toHEREGeoCoordinate()
            )
        )
    }

    /**
     * Convert the route options to the HERE equivalent.
     * @return The route options.
     */
    private fun toHereRouteOptions(): HereRouteOptions =
        HereRouteOptions()
            .apply {
                // Inverted: avoidTollways true disallows toll roads.
                setTollRoadsAllowed(!routeOptions.avoidTollways)

                // Both whens are expressions without else, so a new TravelMode or RouteType value
                // will not compile until it is mapped here.
                setTransportMode(
                    when (routeOptions.travelMode) {
                        TravelMode.WALK -> HereRouteOptions.TransportMode.PEDESTRIAN
                        TravelMode.DRIVE -> HereRouteOptions.TransportMode.CAR
                    }
                )

                setRouteType(
                    when (routeOptions.routeType) {
                        RouteOptions.RouteType.FASTEST -> HereRouteOptions.Type.FASTEST
                        RouteOptions.RouteType.SHORTEST -> HereRouteOptions.Type.SHORTEST
                    }
                )
            }

    private fun coreRouter(
        travelMode: TravelMode
    ) =
        when (travelMode) {
            // Only driving routes get an OPTIMAL traffic penalty; WALK uses a plain router.
            TravelMode.DRIVE -> CoreRouter().apply {
                dynamicPenalty = DynamicPenalty().apply {
                    trafficPenaltyMode = Route.TrafficPenaltyMode.OPTIMAL
                }
            }
            else -> CoreRouter()
        }

    private val coreRouterListener = object : CoreRouter.Listener {
        // Progress is ignored, and only the final callback emits.
        override fun onProgress(progress: Int) {}

        override fun onCalculateRouteFinished(
            routeResults: List<RouteResult>,
            reason: RoutingError
        ) {
            emitter.run {
                // Once the subscriber has disposed, the result is dropped and no event is sent.
                if (isDisposed) {
                    return
                }

                when {
                    // The invalidRoute codes are checked first, so NO_END_POINT, for example,
                    // yields InvalidRouteException with errorCode "NO_END_POINT" rather than
                    // RoutingException.
                    reason.invalidRoute -> {
                        onError(
                            InvalidRouteException(
                                travelMode = routeOptions.travelMode,
                                errorCode = reason.name
                            )
                        )
                    }
                    // Any other reason except NONE becomes RoutingException carrying the enum
                    // name.
                    reason != RoutingError.NONE -> {
                        onError(
                            RoutingException(
                                travelMode = routeOptions.travelMode,
                                errorCode = reason.name
                            )
                        )
                    }
                    // A NONE reason with no results still fails, as NoRouteAvailableException.
                    routeResults.isEmpty() -> {
                        onError(
                            NoRouteAvailableException()
                        )
                    }
                    else -> {
                        // Only the first result's route is emitted, and any further results are
                        // discarded.
                        routeResults.first()
                            .route
                            .also { route ->
                                tryOnNext(route)
                                // Completing right after the single onNext ends the stream after
                                // one Route.
                                tryOnComplete()
                            }
                    }
                }
            }
        }
    }

    /**
     * True for the eight codes listed; every other reason, NONE included, gives false.
     */
    private val RoutingError.invalidRoute: Boolean
        get() =
            when (this) {
                RoutingError.VIOLATES_OPTIONS,
                RoutingError.INVALID_OPERATION,
                RoutingError.NO_START_POINT,
                RoutingError.NO_END_POINT,
                RoutingError.NO_END_POINT_CHECK_OPTIONS,
                RoutingError.CANNOT_DO_PEDESTRIAN,
                RoutingError.INVALID_PARAMETERS,
                RoutingError.OPERATION_NOT_ALLOWED -> true
                else -> false
            }
}
