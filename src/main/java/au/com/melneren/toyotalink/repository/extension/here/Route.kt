/*
 * Reads the traffic-aware travel time of a HERE Route, for the whole route or a single leg, as a
 * Duration.
 */
package au.com.melneren.toyotalink.repository.extension.here

import au.com.melneren.support.kotlin.time.Duration
import com.here.android.mpa.routing.Route

/**
 * A null TTA counts as 0, otherwise its duration is multiplied by 1000, so 90 becomes 90000L.
 */
val Route.duration: Duration
    get() = Duration(
        ((this.getTtaIncludingTraffic(
            Route.WHOLE_ROUTE
        )
            ?.duration
            ?: 0) * 1000L
                )
    )

fun Route.legDuration(leg: Int): Duration =
    Duration(
        ((this.getTtaIncludingTraffic(
            leg
        )
            ?.duration
            ?: 0) * 1000L
                )
    )
