/*
 * Runs a turn-by-turn navigation screen: a header shows the next maneuver, a bottom sheet shows
 * the ETA summary and a grid of options, and the map is driven through mapPresenter. The presenter
 * calls render to start a leg. After that, callbacks such as onManeuverUpdated and
 * onRoutePositionUpdated fill the nextManeuver, afterNextManeuver and routePosition fields, which
 * updateManeuverDisplay reads back. The arrival callbacks stop map navigation and switch the grid
 * to a trip summary. Most callbacks return early through checkUINullability once the views are
 * gone. Leaving goes through goBack, which asks whether to continue later or cancel, unless the
 * final stop has been reached.
 */
package au.com.melneren.toyotalink.presentation.navigation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import au.com.melneren.support.android.extension.findNavControllerSafe
import au.com.melneren.support.android.extension.getColorCompat
import au.com.melneren.support.android.extension.getDrawableTinted
import au.com.melneren.support.android.extension.setIcon
import au.com.melneren.support.android.extension.setStateIf
import au.com.melneren.support.android.view.animation.fadeIn
import au.com.melneren.support.android.view.animation.fadeOut
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.extension.isNotNullOrEmpty
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.Duration
import au.com.melneren.support.kotlin.time.TimeProvider
import au.com.melneren.toyotalink.domain.data.model.AnalyticsCategory
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoPosition
import au.com.melneren.toyotalink.domain.data.model.geo.MapObject
import au.com.melneren.toyotalink.domain.data.model.geo.MapViewState
import au.com.melneren.toyotalink.domain.data.model.geo.Route
import au.com.melneren.toyotalink.domain.data.model.geo.RouteOptions
import au.com.melneren.toyotalink.domain.data.model.geo.TravelMode
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.presentation.extension.popBackStackOrGoToSearch
import au.com.melneren.toyotalink.presentation.navigation.data.model.Maneuver
import au.com.melneren.toyotalink.presentation.navigation.presenter.NavigationPresenter
import au.com.melneren.toyotalink.presentation.navigation.view.NavigationEventHandler
import au.com.melneren.toyotalink.presentation.navigation.view.NavigationView
import au.com.melneren.toyotalink.presentation.view.activity.ToyotaLinkActivity
import au.com.melneren.toyotalink.presentation.view.fragment.ToyotaLinkMapInteractionFragment
import au.com.melneren.toyotalink.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.android.synthetic.main.navigation_fragment.*
import org.kodein.di.generic.instance
import kotlin.math.roundToInt

class NavigationFragment : ToyotaLinkMapInteractionFragment(), NavigationView, NavigationEventHandler {

    override val animateLoadingView = false
    override val presenter: NavigationPresenter by instance()
    private val timeProvider: TimeProvider by instance()
    /**
     * Starts false and is switched on only in abortToHomeScreen, just before the trip is cleared.
     */
    override var autoShowLockScreen = false
    /**
     * Only the travelMode string is read, once, in onCreate.
     */
    private val navArgs: NavigationFragmentArgs by navArgs()

    override val screenCategory = AnalyticsCategory.NAVIGATION.code

    /**
     * Created once per fragment instance, on first access in onStart; its three columns match
     * spanCount in renderOptions.
     */
    internal val gridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(root.context, 3)
    }

    /**
     * Grows by the gap between successive route positions in onRoutePositionUpdated and is reset
     * to zero in navigateToNextStop.
     */
    internal var distanceTravelled = Distance.ZERO

    /**
     * Set by render. On a user-triggered reroute the previous currentStopStartTime is carried
     * over; otherwise it is set to now.
     */
    internal var currentTrip: Trip.Current? = null
    private var routePosition: GeoPosition? = null
    private var currentStreetName: String? = null
    private var currentSuburbName: String? = null

    /**
     * Set by render; isNextStop and onNavigationEnded branch on it.
     */
    private var isLastStop = false
    /**
     * Makes NAVIGATION_COMMENCED log once per leg. onStopoverReached clears it, so the next render
     * logs again.
     */
    private var hasCommencedNavigation = false

    /**
     * Filled by onManeuverUpdated and read by updateManeuverDisplay. afterNextManeuver holds a
     * preview that is kept only when it lies within 400 m of the next maneuver.
     */
    private var nextManeuver: Maneuver? = null
    private var afterNextManeuver: Maneuver? = null

    /**
     * Set by recalculateRoute so the following render keeps the stop start time; render clears it.
     */
    internal var userTriggeredReroute = false
    internal var showingTripSummary: Boolean = false
    internal var showingContinueToNextStopButton: Boolean = false

    /**
     * Once true, goBack skips the confirmation dialog and the maneuver distance is blanked.
     */
    internal var finalStopReached = false
    /**
     * Set when an intermediate stop is reached and cleared by render; while set, the maneuver
     * distance is blanked.
     */
    private var stopoverReached = false

    /**
     * One-shot flag: the next collapse of the sheet shows the whole route and the recenter button,
     * then clears the flag.
     */
    internal var zoomOnMapObjectsOnBottomSheetCollapse = false

    /**
     * The route currently drawn on the map, replaced by render and onRerouteEnd. A non-null value
     * makes onStart keep the map as it is.
     */
    private var currentRouteMapObject: MapObject.Route? = null

    /**
     * Reset in onCreateView so that each new view tree gets the peek-height listener once.
     */
    private var hasSetPeekHeightListener: Boolean = false

    internal var tripDuration: Duration? = null

    /**
     * Looked up again on every access; the casts require content to sit in a CoordinatorLayout
     * with a BottomSheetBehavior.
     */
    internal val behavior: BottomSheetBehavior<ConstraintLayout> get() =
        (content.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<ConstraintLayout>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Matches enum names without regard to case, so "drive" picks DRIVE; a missing or unknown
        // value falls back to DRIVE.
        presenter.travelMode = TravelMode.values()
            .firstOrNull { it.name.equals(navArgs.travelMode, true) } ?: TravelMode.DRIVE

        // travelMode is assigned first, so it is already set when the presenter is tied to the
        // lifecycle.
        presenter.initializeWithFragmentLifeCycle(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        hasSetPeekHeightListener = false
        return layoutInflater.inflate(R.layout.navigation_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()

        // The base class fields are refreshed on every start, because the synthetic views belong
        // to the current view tree.
        bottomSheet = content
        bottomSheetBehavior = behavior
        loadingView = loading

        recyclerView.layoutManager = gridLayoutManager

        // Cycles expanded→collapsed, collapsed→half-expanded, half-expanded→collapsed; any other
        // state, such as dragging, is left unchanged.
        button_expand.setOnClickListener {
            behavior.state = when (behavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.STATE_COLLAPSED -> BottomSheetBehavior.STATE_HALF_EXPANDED
                BottomSheetBehavior.STATE_HALF_EXPANDED -> BottomSheetBehavior.STATE_COLLAPSED
                else -> behavior.state
            }
        }

        button_exit.setOnClickListener { goBack() }

        // Recentering turns follow mode back on and hides the recenter button.
        button_recenter.setOnClickListener {
            mapPresenter.navigationFollowModeEnabled = true
            setFooterElementVisibility(false)
        }

        // Only before any route is drawn: a restart after render keeps the existing route.
        if (currentRouteMapObject == null) {
            mapPresenter.clearMapObjects()
            mapPresenter.mapMode = MapViewState.MapMode.NAVIGATION
        }
    }

    override fun showLoading(fullScreen: Boolean) {
        super.showLoading(fullScreen)

        // Hides the direction icon and speed sign while the loading text replaces the maneuver.
        icon_direction.visibility = View.GONE
        speed_sign.visibility = View.GONE
        title_direction.setText(R.string.navigation_loading)
    }

    override fun onResume() {
        super.onResume()

        // The flag keeps repeated resumes of the same view from registering the listener more than
        // once. A new view resets it.
        if (!hasSetPeekHeightListener) {
            // The listener sets the peek height after the first layout and then removes itself.
            root.viewTreeObserver.addOnGlobalLayoutListener(peekHeightListener)
            hasSetPeekHeightListener = true
        }

        // The screen stays on only while resumed; onPause clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        (activity as? ToyotaLinkActivity)?.let { it.showStatusBarUnderlay(it.getColorCompat(R.color.navigation_header)) }
    }

    override fun onPause() {
        super.onPause()

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        (activity as? ToyotaLinkActivity)?.hideStatusBarUnderlay()
    }

    override fun onDestroy() {
        super.onDestroy()

        mainActivity?.showLockScreen()
    }

    override fun onBottomSheetStateChanged(bottomSheet: View, newState: Int) {
        super.onBottomSheetStateChanged(bottomSheet, newState)

        // With no argument the recenter button keeps its state, and the street label is
        // re-evaluated because the expanded state hides it.
        setFooterElementVisibility()

        when {
            // The one-shot zoom request is used up on the first collapse after it is set.
            newState == BottomSheetBehavior.STATE_COLLAPSED && zoomOnMapObjectsOnBottomSheetCollapse -> {
                zoomOnMapObjectsOnBottomSheetCollapse = false
                setFooterElementVisibility(true)
                mapPresenter.showRoute()
            }
            mapPresenter.navigationFollowModeEnabled && newState == BottomSheetBehavior.STATE_COLLAPSED -> {
                mapPresenter.navigationFollowModeEnabled = true
            }
        }
    }

    override fun render(trip: Trip.Current, route: Route, routeOptions: RouteOptions, isLastStop: Boolean) {
        mapPresenter.navigationFollowModeEnabled = true

        // Falls back to the first stop when there is no current stop; first() throws if the trip
        // has no stops.
        subtitle_summary_address.text =
            trip.currentStop?.let { "${it.name}, ${it.address}" } ?: "${trip.trip.stops.first().name}, ${trip.trip.stops.first().address}"

        this.isLastStop = isLastStop

        content_top_background.setBackgroundColor(context?.getColorCompat(R.color.navigation_header) ?: 0)

        // The previous route object is removed before a new one is created, so two routes are
        // never drawn together.
        currentRouteMapObject?.let { mapPresenter.removeMapObject(it) }
        // Keeping the old start time on a user reroute means a time measured at the stop counts
        // from the original start rather than from the reroute.
        currentTrip =
            if (userTriggeredReroute) trip.copy(currentStopStartTime = this.currentTrip?.currentStopStartTime)
            else trip.copy(currentStopStartTime = DateTime())
        if (!hasCommencedNavigation) {
            hasCommencedNavigation = true
            analyticsController.logEvent(AnalyticsEvent.NAVIGATION_COMMENCED, getRouteConfigurationForAnalytics())
        }

        // Both flags are per leg and are cleared once the new route is in place.
        userTriggeredReroute = false
        stopoverReached = false

        currentRouteMapObject = MapObject.Route(route)
        mapPresenter.clearMapObjects()
        // The !! relies on the assignment two lines above.
        mapPresenter.startNavigation(currentRouteMapObject!!, routeOptions, isLastStop, this)

        behavior.state = BottomSheetBehavior.STATE_COLLAPSED

        // No trip summary yet; skipping a stop is offered only when this is not the last stop.
        renderOptions(false, !isLastStop)
    }

    override fun abortToHomeScreen() {

        autoShowLockScreen = true

        // Map navigation is stopped and the stack popped back to searchFragment only after the
        // presenter has cleared the trip. Passing false leaves searchFragment itself on the stack.
        presenter.clearCurrentTrip {
            mapPresenter.stopNavigation()
            findNavControllerSafe()?.popBackStack(R.id.searchFragment, false)
        }
    }

    override fun goBack() {

        val currentContext = context

        // Shows the dialog only before the final stop and while attached to a context; otherwise
        // the trip is cleared and the screen closed directly.
        if (!finalStopReached && currentContext != null) {
            AlertDialog.Builder(currentContext)
                .setIcon(R.drawable.ic_delete_forever, R.color.colorAccent)
                .setTitle(R.string.navigation_cancel_trip_title)
                .setMessage(R.string.navigation_cancel_trip_message)
                .setPositiveButton(R.string.navigation_button_continue_later) { _, _ ->
                    analyticsController.logEvent(AnalyticsEvent.EXIT, getRouteConfigurationForAnalytics().apply {
                        // Continue later keeps the trip, because clearCurrentTrip is never called;
                        // the presenter is destroyed and navigation pops back.
                        put(AnalyticsParameter.CONTINUE_LATER.code, true)
                    })
                    mapPresenter.stopNavigation()
                    mapPresenter.clearMapObjects()
                    presenter.destroy()
                    when (val navController = findNavControllerSafe()) {
                        null -> Unit
                        else -> navController.popBackStackOrGoToSearch()
                    }
                }
                .setNegativeButton(R.string.navigation_button_cancel_trip) { _, _ ->
                    analyticsController.logEvent(AnalyticsEvent.EXIT, getRouteConfigurationForAnalytics().apply {
                        // Cancelling logs the exit and then clears the trip through
                        // abortToHomeScreen.
                        put(AnalyticsParameter.CONTINUE_LATER.code, false)
                    })
                    abortToHomeScreen()
                }
                .create()
                .show()
        } else {
            mapPresenter.stopNavigation()
            mapPresenter.clearMapObjects()
            // After the final stop the trip is cleared first; the presenter is destroyed and the
            // stack popped only inside the callback.
            presenter.clearCurrentTrip {
                presenter.destroy()
                when (val navController = findNavControllerSafe()) {
                    null -> Unit
                    else -> navController.popBackStackOrGoToSearch()
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // A first back press collapses the sheet and only a back press with the sheet collapsed
        // exits; returning true always consumes the event.
        if (behavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            goBack()
        }
        return true
    }

    override fun onSuburbChanged(name: String) {
        loggingController.i(this, "onSuburbChanged(name: $name)")
        if (!checkUINullability()) return

        currentSuburbName = name
        updateStreetAndSuburbDisplay()
    }

    override fun onRoutePositionUpdated(position: GeoPosition, nextStopEta: DateTime?, nextStopDistance: Distance?, finalStopEta: DateTime, finalStopDistance: Distance) {
        if (!checkUINullability()) return

        // Update position indicator orientation
        mapPresenter.setPositionIndicatorOrientation(position.heading.toFloat())

        // Increment distance travelled
        routePosition?.coordinate?.distanceTo(position.coordinate)?.let { distance -> distanceTravelled += distance }
        routePosition = position

        // Update maneuver display
        updateManeuverDisplay()

        val currentTime = DateTime()
        val remaining = when {
            // Remaining time is computed only when both ETA and distance exist; it is the span
            // from now to the ETA.
            nextStopEta != null && nextStopDistance != null -> Duration(currentTime, nextStopEta)
            else -> null
        }

        // Uses a 24-hour clock when the time provider reports one, for example "14:05"; otherwise
        // a 12-hour clock, as in "02:05 PM".
        val formatEta = if (timeProvider.is24hourTime()) "HH:mm" else "hh:mm a"

        // Only a positive remaining time updates the summary. For example, an ETA of 12:30 at
        // 12:20 shows ten minutes, while an ETA already passed leaves the previous text.
        if (remaining != null && remaining.millisecondsTotal > 0L) {
            title_summary.text = remaining.toFormattedDuration(false)
            // remaining is non-null only when both values were non-null, which is what the !!
            // relies on.
            subtitle_summary.text = "${nextStopDistance!!.toFormattedDistance()} \u2219 ${nextStopEta!!.toString(formatEta)}"
        }
    }

    override fun onManeuverUpdated(nextManeuver: Maneuver, afterNextManeuver: Maneuver?) {
        if (!checkUINullability()) return

        currentStreetName = nextManeuver.roadName
        updateStreetAndSuburbDisplay()

        // When the next maneuver arrives at a stop, it is shown with the stopover icon and without
        // a preview.
        if (isNextStop(nextManeuver)) {
            this.nextManeuver = nextManeuver.copy(icon = Maneuver.Icon.STOPOVER)
            this.afterNextManeuver = null
        } else if (nextManeuver.action == Maneuver.Action.STOPOVER && afterNextManeuver != null) {
            this.nextManeuver = afterNextManeuver
            this.afterNextManeuver = null
        } else {
            this.nextManeuver = nextManeuver
            // A preview is kept only when it lies within 400 m: 250 m apart shows it, 600 m apart
            // drops it.
            this.afterNextManeuver =
                afterNextManeuver?.takeIf { nextManeuver.coordinate.distanceTo(afterNextManeuver.coordinate).toUnit(Distance.Unit.METER) <= 400.0 }
            // A preview that is itself a stop arrival also gets the stopover icon.
            this.afterNextManeuver
                ?.takeIf { isNextStop(it) }
                ?.let { this.afterNextManeuver = it.copy(icon = Maneuver.Icon.STOPOVER) }
        }

        updateManeuverDisplay()
    }

    override fun onRerouteBegin() {
        if (!checkUINullability()) return

        content_top_background.setBackgroundColor(context?.getColorCompat(R.color.navigation_header_rerouting) ?: 0)

        loading.visibility = View.VISIBLE
        speed_sign.visibility = View.GONE
        title_direction_next.visibility = View.GONE

        // The header shows a generic icon and the rerouting text until onRerouteEnd.
        icon_direction.setImageDrawable(context?.getDrawable(R.drawable.ic_direction_unknown))
        title_direction.setText(R.string.navigation_rerouting)
    }

    override fun onRerouteEnd(newRoute: Route?) {
        if (!checkUINullability()) return

        content_top_background.setBackgroundColor(context?.getColorCompat(R.color.navigation_header) ?: 0)
        loading.visibility = View.GONE

        // A null route leaves the old route drawn on the map.
        if (newRoute != null) {
            currentRouteMapObject?.let { mapPresenter.removeMapObject(it) }
            currentRouteMapObject = MapObject.Route(newRoute)
            mapPresenter.addMapObject(currentRouteMapObject!!)
        }
    }

    override fun onStopoverReached(index: Int) {
        if (!checkUINullability()) return

        loggingController.i(this, "onStopoverReached(index: $index)")

        // Cleared so that the render for the next leg logs NAVIGATION_COMMENCED again.
        hasCommencedNavigation = false
        analyticsController.logEvent(AnalyticsEvent.STOP_REACHED, getRouteConfigurationForAnalytics())

        mapPresenter.stopNavigation()
        title_summary.setText(R.string.navigation_stop_reached)
        subtitle_summary.text = null

        stopoverReached = true

        updateManeuverDisplay()

        // Once the presenter has recorded the stop, the grid shows the trip summary with a
        // continue button and no skip, and the sheet is adjusted through setStateIf.
        presenter.markCurrentStopReached {
            renderOptions(true, false, true)
            behavior.setStateIf(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED)
        }
    }

    override fun onNavigationEnded() {
        if (!checkUINullability()) return

        loggingController.i(this, "onNavigationEnded(isLastStop: $isLastStop)")

        // Only the last stop ends the trip; an intermediate end is handled as a stopover with
        // index -1, which is used only in the log line.
        if (isLastStop) {
            analyticsController.logEvent(AnalyticsEvent.DESTINATION_REACHED, getRouteConfigurationForAnalytics())
            finalStopReached = true

            title_summary.setText(R.string.navigation_final_stop_reached)
            subtitle_summary.text = null

            // The final summary has no continue-to-next-stop button.
            renderOptions(true, false, false)

            behavior.setStateIf(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED)
            updateManeuverDisplay()
        } else {
            onStopoverReached(-1)
        }
    }

    override fun onSpeedLimitExceeded(permittedSpeedMetersPerSecond: Float) {
        if (!checkUINullability()) return

        speed_sign.fadeIn()
        // m/s to km/h
        speed_sign.text = (permittedSpeedMetersPerSecond * 3.6).roundToInt().toString()
    }

    override fun onSpeedLimitExceededEnd(permittedSpeedMetersPerSecond: Float) {
        if (!checkUINullability()) return

        speed_sign.fadeOut()
    }

    override fun onPanStart() {
        super.onPanStart()
        onUserMapGestureStart()
    }

    override fun onPanEnd() {
        super.onPanEnd()
        onUserMapGestureEnd()
    }

    override fun onMultiFingerManipulationStart() {
        super.onMultiFingerManipulationStart()
        onUserMapGestureStart()
    }

    override fun onMultiFingerManipulationEnd() {
        super.onMultiFingerManipulationEnd()
        onUserMapGestureEnd()
    }

    /**
     * Any user pan or multi-finger gesture turns follow mode off; the gesture end shows the
     * recenter button.
     */
    private fun onUserMapGestureStart() {
        mapPresenter.navigationFollowModeEnabled = false
    }

    private fun onUserMapGestureEnd() {
        setFooterElementVisibility(true)
    }

    /**
     * The default keeps the current recenter state, so callers can refresh the street label alone.
     * The label is hidden when it is empty, when recenter is visible, or when the sheet is
     * expanded.
     */
    internal fun setFooterElementVisibility(recenterButtonVisible: Boolean = button_recenter.visibility == View.VISIBLE) {
        button_recenter.visibility = if (recenterButtonVisible) View.VISIBLE else View.GONE
        floating_street_name.visibility = if (floating_street_name.text.isNullOrEmpty() ||
            recenterButtonVisible ||
            behavior.state == BottomSheetBehavior.STATE_EXPANDED) View.GONE else View.VISIBLE
    }

    internal fun navigateToNextStop() {
        // Clears the summary and the distance count for the new leg before the presenter starts
        // it; the sheet then collapses.
        title_summary.text = null
        distanceTravelled = Distance.ZERO
        presenter.navigateToNextStop()
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    internal fun renderOptions(showTripSummary: Boolean, canSkipStop: Boolean, showContinueToNextStopButton: Boolean = true) {
        // The flags are stored before the grid models are rebuilt through
        // NavigationOptionsBuilder.
        this.showingTripSummary = showTripSummary
        this.showingContinueToNextStopButton = showContinueToNextStopButton
        val spanCount = 3
        recyclerView.withModels {
            NavigationOptionsBuilder(this@NavigationFragment, showTripSummary, showContinueToNextStopButton, spanCount, canSkipStop)(this)
        }
    }

    internal fun recalculateRoute() {
        // Ignored while the trip summary shows. Otherwise the reroute is marked so render keeps
        // the stop start time, and the rerouting header appears at once.
        if (!showingTripSummary) {
            userTriggeredReroute = true
            onRerouteBegin()
            presenter.recalculateRoute()
        }
    }

    private fun updateManeuverDisplay() {

        // Nothing is drawn until the first maneuver arrives.
        val nextManeuver = nextManeuver ?: return

        val drawable = context?.getDrawable(nextManeuver.icon.iconResId)?.also { icon_direction.setImageDrawable(it) }
        icon_direction.visibility = if (drawable != null) View.VISIBLE else View.GONE

        // Blank after arrival; otherwise it is the distance from the last route position to the
        // maneuver's coordinate, and blank before any position is known.
        val distance = if (stopoverReached || finalStopReached) ""
        else routePosition?.coordinate?.distanceTo(nextManeuver.coordinate)?.toFormattedDistance() ?: ""

        // Arrival maneuvers show the road number before the road name when a number exists. Other
        // maneuvers prefer the next road's name and fall back to the current road name.
        val name = when (nextManeuver.action) {
            Maneuver.Action.END, Maneuver.Action.STOPOVER -> if (nextManeuver.roadNumber.isNotNullOrEmpty()) "${nextManeuver.roadNumber} ${nextManeuver.roadName}" else nextManeuver.roadName
            else -> if (nextManeuver.nextRoadName.isNullOrEmpty()) nextManeuver.roadName else nextManeuver.nextRoadName
        }

        // With a distance this gives "<b>300 m</b><br/>Main St"; without one, only the name is
        // shown, in bold.
        val mainText = if (distance.isNotEmpty()) "<b>$distance</b><br/>$name" else "<b>$name</b>"

        title_direction.text = HtmlCompat.fromHtml(mainText, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // The preview icon is drawn at the end of the next-direction text and tinted to its text
        // colour.
        if (afterNextManeuver != null) {
            title_direction_next
                .setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context?.getDrawableTinted(afterNextManeuver!!.icon.iconResId, title_direction_next.currentTextColor),
                    null
                )
            title_direction_next.visibility = View.VISIBLE
        } else {
            title_direction_next.visibility = View.GONE
        }
    }

    /**
     * The peek height is set to the divider's top, so the collapsed sheet shows only what lies
     * above the divider. The null check covers a layout pass after the view is gone.
     */
    private val peekHeightListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (content != null) {
            behavior.peekHeight = divider.top
            removePeekHeightListener()
        }
    }

    private fun removePeekHeightListener() {
        root.viewTreeObserver.removeOnGlobalLayoutListener(peekHeightListener)
    }

    private fun updateStreetAndSuburbDisplay() {
        // Joins the names when both are present, for example "Main St, Springfield"; when only one
        // is present it is shown alone; null when both are missing or empty.
        floating_street_name.text =
            when {
                currentStreetName.isNotNullOrEmpty() && currentSuburbName.isNotNullOrEmpty() -> "$currentStreetName, $currentSuburbName"
                currentStreetName.isNotNullOrEmpty() -> currentStreetName
                currentSuburbName.isNotNullOrEmpty() -> currentSuburbName
                else -> null
            }
        setFooterElementVisibility()
    }

    /**
     * && binds tighter than ||, so END counts as a stop arrival only when this is not the last
     * stop, while STOPOVER always counts.
     */
    private fun isNextStop(maneuver: Maneuver): Boolean {
        return maneuver.action == Maneuver.Action.STOPOVER ||
            maneuver.action == Maneuver.Action.END && !isLastStop
    }

    /**
     * A fresh map is built on each call so callers can add keys, as goBack does. Without a trip,
     * the name is "Unknown" and the stop count is -1. The tollways value is the inverse of
     * avoidTollways.
     */
    internal fun getRouteConfigurationForAnalytics(): MutableMap<String, Any> = mutableMapOf(
        AnalyticsParameter.NAME.code to (currentTrip?.trip?.name ?: "Unknown"),
        AnalyticsParameter.VOICE_GUIDANCE_ENABLED.code to mapPresenter.voiceGuidanceEnabled,
        AnalyticsParameter.TOLLWAYS_ENABLED.code to !presenter.avoidTollways,
        AnalyticsParameter.ROUTING_TYPE.code to presenter.routeType.name,
        AnalyticsParameter.TRAVEL_MODE.code to presenter.travelMode.name,
        AnalyticsParameter.STOP_COUNT.code to (currentTrip?.trip?.stops?.size ?: -1),
        AnalyticsParameter.STOP_INDEX.code to getCurrentStopIndex()
    )

    /**
     * Uses the current stop, or the first stop when there is none; the result is -1 without a trip
     * or when indexOf finds no equal stop.
     */
    private fun getCurrentStopIndex(): Int {
        val currentStop = currentTrip?.currentStop ?: currentTrip?.trip?.stops?.first()
        return if (currentStop != null) currentTrip!!.trip.stops.indexOf(currentStop)
        else -1
    }

    /**
     * icon_direction stands in for every view: when it is null, the view tree is gone and
     * callbacks must not touch the UI.
     */
    private fun checkUINullability(): Boolean = icon_direction != null
}
