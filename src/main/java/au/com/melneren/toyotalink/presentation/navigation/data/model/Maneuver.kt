/*
 * Describes one turn-by-turn navigation step: its kind of action, where it happens, which icon to
 * draw, and the current and next road. Action and Icon are separate fields, so the step's category
 * and the image shown are set independently. Road numbers may be null, but road names may not.
 */
package au.com.melneren.toyotalink.presentation.navigation.data.model

import androidx.annotation.DrawableRes
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate

data class Maneuver(
    val action: Action,
    val coordinate: GeoCoordinate,
    val icon: Icon,
    val roadNumber: String?,
    val roadName: String,
    val nextRoadNumber: String?,
    val nextRoadName: String,
) {

    /**
     * Classifies the step separately from Icon, so an Action value does not by itself fix which
     * drawable is shown.
     */
    enum class Action {
        INTERSECTION,
        ROUNDABOUT,
        UTURN,
        STOPOVER,
        ENTER_HIGHWAY,
        LEAVE_HIGHWAY,
        NONE,
        END,
    }

    /**
     * Each entry holds the drawable to render. Entries stay distinct even where they share a
     * drawable: NONE and GO_STRAIGHT, each KEEP and LIGHT pair on the same side, and all twelve
     * ROUNDABOUT entries draw the same image.
     */
    enum class Icon(
        @DrawableRes val iconResId: Int,
    ) {
        // Stopover
        NONE(R.drawable.ic_direction_continue_straight),
        STOPOVER(R.drawable.ic_waypoint),

        // Normal
        GO_STRAIGHT(R.drawable.ic_direction_continue_straight),
        UTURN(R.drawable.ic_direction_uturn),
        KEEP_RIGHT(R.drawable.ic_direction_continue_right),
        LIGHT_RIGHT(R.drawable.ic_direction_continue_right),
        QUITE_RIGHT(R.drawable.ic_direction_right),
        HEAVY_RIGHT(R.drawable.ic_direction_sharp_right),
        KEEP_MIDDLE(R.drawable.ic_direction_fork_straight),
        KEEP_LEFT(R.drawable.ic_direction_continue_left),
        LIGHT_LEFT(R.drawable.ic_direction_continue_left),
        QUITE_LEFT(R.drawable.ic_direction_left),
        HEAVY_LEFT(R.drawable.ic_direction_sharp_left),

        // Highway
        ENTER_HIGHWAY_RIGHT_LANE(R.drawable.ic_direction_merge_slight_left),
        ENTER_HIGHWAY_LEFT_LANE(R.drawable.ic_direction_merge_slight_right),
        LEAVE_HIGHWAY_RIGHT_LANE(R.drawable.ic_direction_off_ramp_slight_right),
        LEAVE_HIGHWAY_LEFT_LANE(R.drawable.ic_direction_off_ramp_slight_left),
        HIGHWAY_KEEP_RIGHT(R.drawable.ic_direction_fork_slight_right),
        HIGHWAY_KEEP_LEFT(R.drawable.ic_direction_fork_slight_left),

        // Roundabout
        ROUNDABOUT_1(R.drawable.ic_direction_roundabout),
        ROUNDABOUT_2(R.drawable.ic_direction_roundabout),
        ROUNDABOUT_3(R.drawable.ic_direction_roundabout),
        ROUNDABOUT_4(R.drawable.ic_direction_roundabout),
        ROUNDABOUT_5(R.drawable.ic_direction_roundabout),
        ROUNDABOUT_6(R.drawable.ic_direction_roundabout),
        ROUNDABOUT_7(R.drawable.ic_direction_roundabout),
        ROUNDABOUT_8(R.drawable.ic_direction_roundabout),
        ROUNDABOUT_9(R.drawable.ic_direction_roundabout),
        ROUNDABOUT_10(R.drawable.ic_direction_roundabout),
        ROUNDABOUT_11(R.drawable.ic_direction_roundabout),
        ROUNDABOUT_12(R.drawable.ic_direction_roundabout),

        // Start and end icons
        START(R.drawable.ic_direction_depart),
        END(R.drawable.ic_direction_flag),
    }
}
