/*
 * Pairs display strings for a route's duration and length with its source Route.
 */
package au.com.melneren.toyotalink.domain.data.model.geo

import au.com.melneren.support.kotlin.freeze

data class FormattedRouteSummary(
    val duration: String,
    val length: String,
    val source: Route,
) {
    init {
        freeze(this)
    }
}
