package au.com.melneren.toyotalink.presentation.navigation.view.fragment

import android.view.View
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.geo.RouteOptions
import au.com.melneren.toyotalink.domain.data.model.geo.TravelMode
import au.com.melneren.toyotalink.domain.data.model.logEvent
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The summary's continue button: goes on to the next stop.
 */
internal class ContinueClickListener(private val outer: NavigationOptionsBuilder) : View.OnClickListener {
    override fun onClick(view: View?) = outer.fragment.navigateToNextStop()
}

/**
 * The trip summary spans the whole row of the options grid.
 */
internal class SummarySpanSizeOverride(private val outer: NavigationOptionsBuilder) : EpoxyModel.SpanSizeOverrideCallback {
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
}

/**
 * Switches between driving and walking and routes again.
 */
internal class DrivingModeClickListener(private val outer: NavigationOptionsBuilder) : View.OnClickListener {
    override fun onClick(view: View?) = with(outer.fragment) {
        presenter.travelMode = if (presenter.travelMode == TravelMode.DRIVE) TravelMode.WALK else TravelMode.DRIVE
        analyticsController.logEvent(AnalyticsEvent.SET_TRAVEL_MODE, value = presenter.travelMode.name)
        recalculateRoute()
    }
}

/**
 * Switches between the fastest and the shortest route (stored by the presenter) and routes again.
 */
internal class FastestModeClickListener(private val outer: NavigationOptionsBuilder) : View.OnClickListener {
    override fun onClick(view: View?) = with(outer.fragment) {
        presenter.routeType = if (presenter.routeType == RouteOptions.RouteType.FASTEST) RouteOptions.RouteType.SHORTEST else RouteOptions.RouteType.FASTEST
        analyticsController.logEvent(AnalyticsEvent.SET_ROUTING_TYPE, value = presenter.routeType.name)
        recalculateRoute()
    }
}

/**
 * Allows or avoids tollways (stored by the presenter) and routes again.
 */
internal class TollwayClickListener(private val outer: NavigationOptionsBuilder) : View.OnClickListener {
    override fun onClick(view: View?) = with(outer.fragment) {
        presenter.avoidTollways = !presenter.avoidTollways
        analyticsController.logEvent(AnalyticsEvent.SET_TOLLWAYS_ENABLED, value = !presenter.avoidTollways)
        recalculateRoute()
    }
}

/**
 * Turns voice guidance on or off (stored by the map presenter) and redraws the options.
 */
internal class AudioClickListener(private val outer: NavigationOptionsBuilder) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(outer.fragment) {
            mapPresenter.voiceGuidanceEnabled = !mapPresenter.voiceGuidanceEnabled
            analyticsController.logEvent(AnalyticsEvent.SET_VOICE_GUIDANCE_ENABLED, value = mapPresenter.voiceGuidanceEnabled)
        }
        (view?.parent as? EpoxyRecyclerView)?.requestModelBuild()
    }
}

/**
 * Collapses the sheet, which then shows the whole route on the map.
 */
internal class DetailsClickListener(private val outer: NavigationOptionsBuilder) : View.OnClickListener {
    override fun onClick(view: View?) = with(outer.fragment) {
        analyticsController.logEvent(AnalyticsEvent.SHOW_DETAILS)
        zoomOnMapObjectsOnBottomSheetCollapse = true
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}

/**
 * Skips the current stop and routes to the next one.
 */
internal class NextStopClickListener(private val outer: NavigationOptionsBuilder) : View.OnClickListener {
    override fun onClick(view: View?) = with(outer.fragment) {
        analyticsController.logEvent(AnalyticsEvent.SKIP_STOP)
        navigateToNextStop()
    }
}
