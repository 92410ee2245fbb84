/*
 * Holds a versioned terms-and-conditions text, serializable with kotlinx.serialization.
 */
package au.com.melneren.toyotalink.domain.data.model.legal

import kotlinx.serialization.Serializable

@Serializable
data class TermsAndConditions(
    val version: String,
    val body: String
)
