/*
 * Routing exception subtype that passes its travel mode and optional error code unchanged to the
 * parent.
 */
package au.com.melneren.toyotalink.domain.data.model.exception

import au.com.melneren.toyotalink.domain.data.model.geo.TravelMode

open class InvalidRouteException(
    travelMode: TravelMode,
    errorCode: String? = null
) : RoutingException(travelMode, errorCode)
