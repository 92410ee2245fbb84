/*
 * Turns a Trip into the action label, icon, icon background, subtitle and title for one trip row.
 * Each getter picks the first matching branch of a when, so branch order sets priority. The
 * caller's isCurrentTrip overrides the icon and colour, and parked-location trips are tested
 * before system trips. System trips split on whether they have stops: set or update label, neutral
 * or accent colour, and a hint or the first stop's address.
 */
package au.com.melneren.toyotalink.presentation.search.data.adaptor

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import au.com.melneren.support.android.extension.fromHtml
import au.com.melneren.support.android.extension.getColorCompat
import au.com.melneren.support.android.extension.getDrawableTinted
import au.com.melneren.support.kotlin.extension.isNotNullOrEmpty
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.presentation.Application
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class TripAdapter {

    companion object : KodeinAware {
        override val kodein: Kodein = Application.kodein
        private val context: Context by instance()

        @JvmStatic
        fun getAction(model: Trip): String? =
            when {
                // A parked-location trip gets no action even if it is also a system trip.
                model.isParkedLocationTrip -> null
                model.isSystemTrip && model.stops.isEmpty() -> context.getString(R.string.trip_action_set)
                model.isSystemTrip && model.stops.isNotEmpty() -> context.getString(R.string.trip_action_update)
                // Trip.EMPTY is matched with ==, so any trip equal to it, not only the same
                // instance, gets the new-trip label.
                model == Trip.EMPTY -> context.getString(R.string.trip_action_new)
                else -> context.getString(R.string.trip_action_add_to)
            }

        @JvmStatic
        fun getIcon(model: Trip, isCurrentTrip: Boolean): Drawable? {
            val icon = when {
                isCurrentTrip -> R.drawable.ic_directions
                model.isHomeTrip -> R.drawable.ic_home
                model.isWorkTrip -> R.drawable.ic_work
                model.isParkedLocationTrip -> R.drawable.ic_car
                // Exactly one stop shows a star; zero stops, or two or more, fall through to the
                // map icon.
                model.stops.size == 1 -> R.drawable.ic_star
                else -> R.drawable.ic_map
            }

            return context.getDrawableTinted(icon, context.getColorCompat(R.color.iconDark))
        }

        @JvmStatic
        fun getIconBackgroundColor(model: Trip, isCurrentTrip: Boolean): Int {
            val colorRes = when {
                isCurrentTrip -> R.color.button_background_send_to_car
                model.isParkedLocationTrip -> R.color.trip_multi_stop
                model.isSystemTrip && model.stops.isEmpty() -> R.color.background_icon_neutral
                model.isSystemTrip -> R.color.colorAccent
                model.stops.size == 1 -> R.color.trip_single_stop
                else -> R.color.trip_multi_stop
            }

            return context.getColorCompat(colorRes)
        }

        @JvmStatic
        fun getString(resId: Int): String = context.getString(resId)

        @JvmStatic
        fun getSubtitleText(model: Trip): String {
            // A non-system trip with zero or several stops reaches the plural branch. That branch
            // passes the stop count as both the quantity and the format argument, so 3 stops picks
            // the plural form and fills it with 3.
            return when {
                model.isSystemTrip && model.stops.isNotEmpty() -> model.stops.first().address
                model.isSystemTrip && model.stops.isEmpty() -> context.getString(R.string.trip_action_system_add)
                model.stops.size == 1 -> model.stops.first().address
                else -> context.resources.getQuantityString(R.plurals.trip_subtitle_stop_count, model.stops.size, model.stops.size)
            }
        }

        @JvmStatic
        fun getSubtitleVisibility(model: Trip) = View.VISIBLE

        @JvmStatic
        fun getTitle(model: Trip): CharSequence? {
            val title = if (model.nameHighlighted.isNotNullOrEmpty()) {
                model.nameHighlighted!!.fromHtml()
            } else {
                model.name
            }
            return title
        }
    }
}
