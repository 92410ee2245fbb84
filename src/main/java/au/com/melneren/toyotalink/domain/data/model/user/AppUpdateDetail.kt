package au.com.melneren.toyotalink.domain.data.model.user

import kotlinx.serialization.Serializable

/**
 * Provides details about an app update.
 */
@Serializable
data class AppUpdateDetail(
    val version: Version,
    val isMandatory: Boolean,
    val releaseNotes: String,
)
