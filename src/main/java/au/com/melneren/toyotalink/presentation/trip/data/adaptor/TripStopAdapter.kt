/*
 * Formats a route leg's distance and duration into one localized summary string, using an Android
 * context taken from the application's Kodein container through a static companion method.
 */
package au.com.melneren.toyotalink.presentation.trip.data.adaptor

import android.content.Context
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.Route
import au.com.melneren.toyotalink.presentation.Application
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class TripStopAdapter {

    companion object : KodeinAware {

        override val kodein: Kodein = Application.kodein

        private val context: Context by instance()

        @JvmStatic
        fun getSummary(routeLeg: Route.Leg?): String {

            // A null leg returns an empty string rather than null, so callers receive text either
            // way.
            return routeLeg?.run {
                context.getString(R.string.trip_stop_summary,
                    distance.toFormattedDistance(),
                    duration.toFormattedDuration())
            } ?: ""
        }
    }
}
