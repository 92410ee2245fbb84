/*
 * Forwards events from a HERE NavigationManager to a NavigationEventHandler and keeps a running
 * suburb name from reverse geocoding. bind() registers five listener objects, each wrapped in a
 * WeakReference, and unbind() removes them; bind() always calls unbind() first. Position updates
 * add up distance travelled. The first fix, and later any total over 1000 m, starts a suburb
 * lookup. A new instruction after more than 500 m starts a lookup at the next maneuver. Events go
 * to a handler held in the companion, so the most recent bind() decides which handler receives
 * them.
 */
package au.com.melneren.toyotalink.presentation.navigation

import au.com.melneren.support.kotlin.extension.toToyotaDateTime
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.usecase.Disposable
import au.com.melneren.support.kotlin.usecase.observer.ObservableUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Location
import au.com.melneren.toyotalink.domain.data.model.geo.RouteOptions
import au.com.melneren.toyotalink.domain.usecase.geo.ReverseGeoCodeUseCase
import au.com.melneren.toyotalink.presentation.extension.here.toToyotaLinkGeoPosition
import au.com.melneren.toyotalink.presentation.extension.here.toToyotaLinkManeuver
import au.com.melneren.toyotalink.presentation.navigation.view.NavigationEventHandler
import au.com.melneren.toyotalink.repository.data.model.HereRouteWrapper
import au.com.melneren.toyotalink.repository.extension.here.toToyotaLinkGeoCoordinate

import com.here.android.mpa.common.GeoPosition
import com.here.android.mpa.guidance.NavigationManager
import com.here.android.mpa.routing.Route
import com.here.android.mpa.routing.RouteResult
import com.here.android.mpa.routing.RoutingError

import java.lang.ref.WeakReference

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class HereNavigationManagerEventBinding(
    override val kodein: Kodein,
    private val routeOptions: RouteOptions,
    private val navigationEventHandler: NavigationEventHandler
) : KodeinAware {
    /**
     * Resolved lazily from the injected kodein on first use, which is the first suburb lookup.
     */
    private val reverseGeoCodeUseCase: ReverseGeoCodeUseCase by instance()

    /**
     * Set by bind() and read by unbind() to know which manager the listeners must be removed from.
     */
    private var navigationManager: NavigationManager? = null

    /**
     * The manager is given these wrappers, not the listeners. The listener objects stay reachable
     * through this binding's own fields for as long as the binding is.
     */
    private var weakPositionListener: WeakReference<NavigationManager.PositionListener>? = null
    private var weakSpeedWarningListener: WeakReference<NavigationManager.SpeedWarningListener>? = null
    private var weakNewInstructionEventListener: WeakReference<NavigationManager.NewInstructionEventListener>? = null
    private var weakRerouteListener: WeakReference<NavigationManager.RerouteListener>? = null
    private var weakNavigationManagerEventListener: WeakReference<NavigationManager.NavigationManagerEventListener>? = null

    /**
     * Straight-line metres summed between consecutive fixes. It is reset only when a lookup
     * completes or on unbind().
     */
    private var distanceTravelledSinceLastSuburbLookup = Distance.ZERO
    private var suburbLookupDisposable: Disposable? = null
    /**
     * Lets only one reverse-geocode request run at a time; calls made while it is set are dropped.
     */
    private var isLookingUpSuburb = false

    private val positionListener = object : NavigationManager.PositionListener() {
        private var lastPosition: GeoPosition? = null

        override fun onPositionUpdated(position: GeoPosition) {
            super.onPositionUpdated(position)

            // The first fix has no previous point, so it looks up the suburb at once without
            // adding any distance.
            if (lastPosition != null) {
                // Example: fixes 400 m apart give 400, then 800, then 1200, and the third triggers
                // a lookup. Until that lookup completes, each further update is still over 1000,
                // so it calls lookupSuburb, which returns early.
                distanceTravelledSinceLastSuburbLookup =
                    distanceTravelledSinceLastSuburbLookup.plusMeters(lastPosition!!.coordinate.distanceTo(position.coordinate))
                lastPosition = position

                if (distanceTravelledSinceLastSuburbLookup.toUnit(Distance.Unit.METER) > 1000) {
                    lookupSuburb(position.coordinate.toToyotaLinkGeoCoordinate())
                }
            } else {
                lastPosition = position
                lookupSuburb(position.coordinate.toToyotaLinkGeoCoordinate())
            }

            val navigationManager = NavigationManager.getInstance()

            var eta: DateTime? = null
            var timeRemaining: Distance? = null
            // A currentRouteLeg of Int.MAX_VALUE is treated as having no current leg, and then eta
            // and timeRemaining are passed on as null.
            if (navigationManager.currentRouteLeg != Int.MAX_VALUE) {
                // Update the next stop's distance remaining and ETA
                eta = navigationManager.getEta(false, Route.TrafficPenaltyMode.OPTIMAL)
                    .toToyotaDateTime()
                // Despite its name this holds the remaining distance of the current leg. toLong()
                // drops fractional metres before the value goes back to a double.
                timeRemaining = Distance(
                    navigationManager.getRemainingDistance(navigationManager.currentRouteLeg).toLong().toDouble(),
                    Distance.Unit.METER
                )
            }

            // Update the route's distance remaining and ETA
            val finalEta = navigationManager.getEta(true, Route.TrafficPenaltyMode.OPTIMAL)
                .toToyotaDateTime()
            // The whole-route remaining distance is truncated to whole metres in the same way.
            val distanceRemaining = Distance(
                navigationManager.getRemainingDistance(268435455).toLong().toDouble(),
                Distance.Unit.METER
            )

            // If no handler is set in the companion, for example after unbind(), the update is
            // dropped.
            navigationEventHandlerNullable?.onRoutePositionUpdated(
                position.toToyotaLinkGeoPosition(),
                eta,
                timeRemaining,
                finalEta,
                distanceRemaining
            )
        }
    }

    /**
     * Only the permitted speed in metres per second is forwarded; the road name is not passed on.
     */
    private val speedWarningListener = object : NavigationManager.SpeedWarningListener() {
        override fun onSpeedExceeded(roadName: String, permittedSpeedMetersPerSecond: Float) {
            super.onSpeedExceeded(roadName, permittedSpeedMetersPerSecond)
            navigationEventHandlerNullable?.onSpeedLimitExceeded(permittedSpeedMetersPerSecond)
        }

        override fun onSpeedExceededEnd(roadName: String, permittedSpeedMetersPerSecond: Float) {
            super.onSpeedExceededEnd(roadName, permittedSpeedMetersPerSecond)
            navigationEventHandlerNullable?.onSpeedLimitExceededEnd(permittedSpeedMetersPerSecond)
        }
    }

    private val navigationManagerEventListener =
        object : NavigationManager.NavigationManagerEventListener() {
            override fun onRunningStateChanged() {
                super.onRunningStateChanged()
            }

            // The stopover index is forwarded unchanged.
            override fun onStopoverReached(index: Int) {
                super.onStopoverReached(index)
                navigationEventHandlerNullable?.onStopoverReached(index)
            }

            override fun onEnded(navigationMode: NavigationManager.NavigationMode) {
                super.onEnded(navigationMode)
                navigationEventHandlerNullable?.onNavigationEnded()
            }
        }

    private val newInstructionEventListener = object : NavigationManager.NewInstructionEventListener() {
        override fun onNewInstructionEvent() {
            super.onNewInstructionEvent()
            val navigationManager = NavigationManager.getInstance()

            // This uses a lower threshold than the 1000 m in the position listener, and looks up
            // at the next maneuver's coordinate rather than the current position.
            if (distanceTravelledSinceLastSuburbLookup.toUnit(Distance.Unit.METER) > 500) {
                navigationManager.nextManeuver?.coordinate?.toToyotaLinkGeoCoordinate()?.run {
                    lookupSuburb(this)
                }
            }

            // If there is no next maneuver, nothing is sent. The maneuver after it may be null and
            // is passed on as null.
            navigationManager.nextManeuver?.run {
                navigationEventHandlerNullable?.onManeuverUpdated(toToyotaLinkManeuver(), navigationManager.afterNextManeuver?.toToyotaLinkManeuver())
            }
        }
    }

    private val rerouteListener = object : NavigationManager.RerouteListener() {
        override fun onRerouteBegin() {
            super.onRerouteBegin()
            navigationEventHandlerNullable?.onRerouteBegin()
        }

        override fun onRerouteEnd(routeResult: RouteResult, routingError: RoutingError) {
            super.onRerouteEnd(routeResult, routingError)
            // On any routing error the handler gets a null route. On success the new route is
            // wrapped with the same routeOptions this binding was built with.
            val newToyotaRoute = if (routingError == RoutingError.NONE) {
                HereRouteWrapper(routeResult.route, routeOptions)
            } else null

            navigationEventHandlerNullable?.onRerouteEnd(newToyotaRoute)
        }

    }

    /**
     * Unbinding first means rebinding to another manager leaves no listeners on the old one, and
     * it also resets the distance counter and any lookup in progress.
     */
    fun bind(navigationManager: NavigationManager) {
        unbind()

        this.navigationManager = navigationManager
        // Overwrites the shared handler, so an earlier instance's events now reach this instance's
        // handler too.
        navigationEventHandlerNullable = navigationEventHandler

        weakNavigationManagerEventListener = WeakReference(navigationManagerEventListener)
        navigationManager.addNavigationManagerEventListener(weakNavigationManagerEventListener!!)

        weakNewInstructionEventListener = WeakReference(newInstructionEventListener)
        navigationManager.addNewInstructionEventListener(weakNewInstructionEventListener!!)

        weakSpeedWarningListener = WeakReference(speedWarningListener)
        navigationManager.addSpeedWarningListener(weakSpeedWarningListener!!)

        weakRerouteListener = WeakReference(rerouteListener)
        navigationManager.addRerouteListener(weakRerouteListener!!)

        weakPositionListener = WeakReference(positionListener)
        navigationManager.addPositionListener(weakPositionListener!!)
    }

    /**
     * Safe to call before bind() or twice, since every step is a null-safe call. Listeners are
     * removed only while their weak reference still resolves, which the listener fields ensure.
     */
    fun unbind() {
        navigationManager?.apply {
            weakNavigationManagerEventListener?.get()?.run {
                this@apply.removeNavigationManagerEventListener(this)
            }
            weakNewInstructionEventListener?.get()?.run {
                this@apply.removeNewInstructionEventListener(this)
            }
            weakRerouteListener?.get()?.run {
                this@apply.removeRerouteListener(this)
            }
            weakSpeedWarningListener?.get()?.run {
                this@apply.removeSpeedWarningListener(this)
            }
            weakPositionListener?.get()?.run {
                this@apply.removePositionListener(this)
            }
        }

        navigationManager = null
        // Example: instance A binds, then instance B binds with its own handler. A.unbind() leaves
        // B's handler in place.
        if (navigationEventHandlerNullable === navigationEventHandler) {
            navigationEventHandlerNullable = null
        }

        // Cancels a lookup in progress and clears the flag so the next binding's first fix can
        // start a lookup.
        suburbLookupDisposable?.dispose()
        suburbLookupDisposable = null
        isLookingUpSuburb = false

        weakNavigationManagerEventListener?.clear()
        weakNavigationManagerEventListener = null

        weakNewInstructionEventListener?.clear()
        weakNewInstructionEventListener = null

        weakSpeedWarningListener?.clear()
        weakSpeedWarningListener = null

        weakPositionListener?.clear()
        weakPositionListener = null

        weakRerouteListener?.clear()
        weakRerouteListener = null

        // The position listener's lastPosition is not reset. After rebinding, the first update
        // adds the distance from the previous binding's last fix instead of counting as a first
        // fix.
        distanceTravelledSinceLastSuburbLookup = Distance.ZERO
    }

    /**
     * While the flag is set, the coordinate is discarded rather than queued.
     */
    private fun lookupSuburb(coordinate: GeoCoordinate) {
        if (isLookingUpSuburb) {
            return
        }
        isLookingUpSuburb = true
        // Disposes any previous request before a new one is started.
        suburbLookupDisposable?.dispose()

        suburbLookupDisposable =
            reverseGeoCodeUseCase.execute(ReverseGeoCodeUseCase.Parameters(coordinate),
                object : ObservableUseCaseObserver<Location>() {
                    // The distance counter is kept on error, so the next position update over 1000
                    // m retries the lookup.
                    override fun onError(error: Throwable) {
                        isLookingUpSuburb = false
                        suburbLookupDisposable?.dispose()
                    }

                    // Each emitted location sends its suburb to whatever handler is shared at that
                    // moment.
                    override fun onNext(location: Location) {
                        navigationEventHandlerNullable?.onSuburbChanged(location.address.suburb)
                    }

                    override fun onComplete() {
                        // Only a completed lookup restarts distance counting, and that starts the
                        // next 1000 m or 500 m interval.
                        distanceTravelledSinceLastSuburbLookup = Distance.ZERO
                        isLookingUpSuburb = false
                        suburbLookupDisposable?.dispose()
                    }
                }
            )
    }

    companion object {
        /**
         * Shared by every instance of this class. The latest bind() sets it, and an instance's
         * unbind() clears it only while it still holds that instance's handler.
         */
        private var navigationEventHandlerNullable: NavigationEventHandler? = null
    }
}
