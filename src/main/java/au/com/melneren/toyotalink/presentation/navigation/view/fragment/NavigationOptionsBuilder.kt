/*
 * Fills an Epoxy controller with the navigation menu: an optional trip summary card, then six
 * options for travel mode, route type, tollways, audio, details and next stop. Each call reads the
 * current state from the fragment and its presenters, so a rebuild shows any change in that state.
 * The span count and span lookup are synced with the fragment's grid layout manager before any
 * model is added. Each click listener gets this builder, which exposes the fragment. Five of the
 * six options are disabled once the final stop is reached.
 */
package au.com.melneren.toyotalink.presentation.navigation.view.fragment

import au.com.melneren.support.kotlin.time.Duration
import au.com.melneren.support.kotlin.time.elapsed
import au.com.melneren.support.kotlin.time.toFormattedAverageSpeed
import au.com.melneren.toyotalink.NavigationOptionBindingModel_
import au.com.melneren.toyotalink.NavigationSummaryBindingModel_
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.navigationOption
import au.com.melneren.toyotalink.domain.data.model.geo.RouteOptions
import au.com.melneren.toyotalink.domain.data.model.geo.TravelMode
import au.com.melneren.toyotalink.presentation.extension.epoxy.setIdFromClass

import com.airbnb.epoxy.EpoxyController

/**
 * Builds the navigation menu options grid into an Epoxy controller.
 */
internal class NavigationOptionsBuilder(
    internal val fragment: NavigationFragment,
    private val showTripSummary: Boolean,
    private val showContinueToNextStopButton: Boolean,
    private val columnCount: Int,
    private val canSkipStop: Boolean,
) : (EpoxyController) -> Unit {

    override fun invoke(controller: EpoxyController) = with(controller) {
        // Copying the grid's span count keeps the controller's span math in step with the grid's
        // columns. The controller's span size lookup is then installed on the grid.
        controller.spanCount = fragment.gridLayoutManager.spanCount
        fragment.gridLayoutManager.spanSizeLookup = spanSizeLookup

        if (showTripSummary) {
            // An existing tripDuration is kept. Without one, the time elapsed since the current
            // stop started is used, and zero when there is no trip or start time. This leaves
            // tripDuration non-null for the !! reads below.
            val initDuration =
                fragment.tripDuration ?: fragment.currentTrip?.currentStopStartTime?.elapsed()
            fragment.tripDuration = initDuration ?: Duration(0)

            NavigationSummaryBindingModel_().apply {
                // The continue button is shown and given a listener only when requested. Otherwise
                // it is hidden and no listener is set here.
                if (showContinueToNextStopButton) {
                    showContinueButton(true)
                    onClickListener(ContinueClickListener(this@NavigationOptionsBuilder))
                } else {
                    showContinueButton(false)
                }
                duration(fragment.tripDuration!!.toFormattedDuration())
                distance(fragment.distanceTravelled.toFormattedDistance())
                // Average speed comes from the same tripDuration and distanceTravelled shown in
                // the two fields above.
                speed(fragment.tripDuration!!.toFormattedAverageSpeed(fragment.distanceTravelled))
            }.setIdFromClass()
                .spanSizeOverride(SummarySpanSizeOverride(this@NavigationOptionsBuilder))
                .addTo(this)
        } else {
            // Clearing the duration while the summary is hidden means that next time it is shown,
            // the duration is worked out again from the stop start time.
            fragment.tripDuration = null
        }

        navigationOption {
            // Fixed string ids let Epoxy match each option across rebuilds.
            id("DRIVING_MODE_TOGGLE")
            enabled(!fragment.finalStopReached)
            iconChecked(R.drawable.ic_car)
            iconUnchecked(R.drawable.ic_walk)
            colorChecked(R.color.navigation)
            colorUnchecked(R.color.navigation)
            titleChecked(R.string.navigation_option_driving)
            titleUnchecked(R.string.navigation_option_walking)
            // Checked only for DRIVE. Any other mode shows the walking icon and title.
            checked(fragment.presenter.travelMode == TravelMode.DRIVE)
            onClickListener(DrivingModeClickListener(this@NavigationOptionsBuilder))
        }

        navigationOption {
            id("FASTEST_MODE_TOGGLE")
            enabled(!fragment.finalStopReached)
            iconChecked(R.drawable.ic_time)
            iconUnchecked(R.drawable.ic_gesture)
            colorChecked(R.color.navigation_toggle_fastest_route)
            colorUnchecked(R.color.navigation_toggle_fastest_route)
            titleChecked(R.string.navigation_option_route_mode_fastest)
            titleUnchecked(R.string.navigation_option_route_mode_shortest)
            checked(fragment.presenter.routeType == RouteOptions.RouteType.FASTEST)
            onClickListener(FastestModeClickListener(this@NavigationOptionsBuilder))
        }

        navigationOption {
            id("TOLLWAY_TOGGLE")
            enabled(!fragment.finalStopReached)
            iconChecked(R.drawable.ic_money)
            iconUnchecked(R.drawable.ic_money_off)
            colorChecked(R.color.navigation_toggle_tollway)
            titleChecked(R.string.navigation_option_avoid_tollways)
            titleUnchecked(R.string.navigation_option_avoid_tollways)
            // Checked means tollways are allowed, the inverse of the presenter's avoidTollways
            // flag.
            checked(!fragment.presenter.avoidTollways)
            onClickListener(TollwayClickListener(this@NavigationOptionsBuilder))
        }

        navigationOption {
            // This option has no enabled call, so unlike the others it does not depend on
            // finalStopReached.
            id("AUDIO_TOGGLE")
            iconChecked(R.drawable.ic_volume_up)
            iconUnchecked(R.drawable.ic_volume_off)
            colorChecked(R.color.navigation_toggle_audio)
            titleChecked(R.string.navigation_option_audio)
            titleUnchecked(R.string.navigation_option_audio)
            checked(fragment.mapPresenter.voiceGuidanceEnabled)
            onClickListener(AudioClickListener(this@NavigationOptionsBuilder))
        }

        navigationOption {
            id("DETAILS_TOGGLE")
            enabled(!fragment.finalStopReached)
            iconChecked(R.drawable.ic_format_list_bulleted)
            iconUnchecked(R.drawable.ic_format_list_bulleted)
            colorChecked(R.color.navigation_toggle_action)
            titleChecked(R.string.navigation_option_details)
            titleUnchecked(R.string.navigation_option_details)
            // Always checked, so only the checked icon, color and title apply.
            checked(true)
            onClickListener(DetailsClickListener(this@NavigationOptionsBuilder))
        }

        // Example: canSkipStop true while showingTripSummary is true gives false, so the option is
        // disabled and uses the neutral color.
        val nonSkippableCheckedAction = canSkipStop && !fragment.showingTripSummary
        navigationOption {
            id("NEXT_STOP_TOGGLE")
            // Reaching the final stop also disables it, but its color depends only on
            // nonSkippableCheckedAction.
            enabled(nonSkippableCheckedAction && !fragment.finalStopReached)
            iconChecked(R.drawable.ic_skip_next)
            iconUnchecked(R.drawable.ic_skip_next)
            colorChecked(
                if (nonSkippableCheckedAction) {
                    R.color.navigation_toggle_action
                } else {
                    R.color.background_icon_neutral
                },
            )
            titleChecked(R.string.navigation_option_next_stop)
            titleUnchecked(R.string.navigation_option_next_stop)
            checked(true)
            onClickListener(NextStopClickListener(this@NavigationOptionsBuilder))
        }
    }
}
