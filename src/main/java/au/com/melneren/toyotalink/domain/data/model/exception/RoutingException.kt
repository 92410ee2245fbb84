/*
 * Runtime exception whose message names the travel mode and adds the error code only when one is
 * present.
 */
package au.com.melneren.toyotalink.domain.data.model.exception

import au.com.melneren.support.kotlin.extension.isNotNullOrEmpty
import au.com.melneren.toyotalink.domain.data.model.geo.TravelMode

open class RoutingException(travelMode: TravelMode, errorCode: String? = null) : RuntimeException(
    if (errorCode.isNotNullOrEmpty()) "Failed to calculate $travelMode route. Error code $errorCode"
    else "Failed to calculate $travelMode route."
)
