@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package au.com.melneren.toyotalink.domain.repository.native_

import au.com.melneren.toyotalink.domain.data.model.here.HereSearchResponse
import io.ktor.client.call.TypeBase

/**
 * Type token for the [HereSearchResponse] body of the reverse geocode GET request.
 */
class HereRequestBuilderReverseGeoCodeInlinedGet1 : TypeBase<HereSearchResponse>()
