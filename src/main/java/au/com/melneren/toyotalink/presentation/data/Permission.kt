/*
 * Maps each permission group the app asks for to its Android manifest permission strings, and
 * builds the PermissionRequest that describes how to ask for it: reason text, whether it is
 * required, grant threshold, whether to ask again after a denial, and the analytics events for
 * grant and deny. State queries go through a lazily built request whose callback does nothing.
 * toRequest builds a new request that carries the caller's callback. The companion functions map
 * manifest ids back to entries.
 */
package au.com.melneren.toyotalink.presentation.data

import android.Manifest

import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.presentation.view.activity.ToyotaLinkActivity

/**
 * No manifest id appears under two entries, so an id maps to at most one entry; LOCATION is the
 * only entry with two ids, and every request passes minimumGrantCount = 1.
 */
enum class Permission(val ids: List<String>) {
    BLUETOOTH(listOf(Manifest.permission.BLUETOOTH_CONNECT)),
    NOTIFICATION(listOf(Manifest.permission.POST_NOTIFICATIONS)),
    LOCATION(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)),
    CALENDAR(listOf(Manifest.permission.READ_CALENDAR)),
    CONTACTS(listOf(Manifest.permission.READ_CONTACTS));

    /**
     * These properties and isPermissionGranted all read internalRequest, so the first access
     * builds that request once for the entry and later reads reuse it; only LOCATION sets
     * isRequired to true.
     */
    val isRequired get() = internalRequest.isRequired
    val shouldAskForPermission get() = internalRequest.shouldAskForPermission

    fun isPermissionGranted() = internalRequest.isPermissionGranted()
    /**
     * Each call builds a new request with the given callback, separate from the cached
     * internalRequest.
     */
    fun toRequest(callback: (ToyotaLinkActivity.PermissionRequest) -> Unit) = toRequest(this, callback)

    // Request with a no-op callback, only used to query the permission state
    private val internalRequest by lazy { toRequest { } }

    class UnknownPermissionError(manifestId: String) : Throwable("Unknown permission '$manifestId'")

    companion object {
        /**
         * Returns the entry that owns the id, or null if no entry does; for example
         * ACCESS_COARSE_LOCATION gives LOCATION.
         */
        fun fromId(id: String): Permission? = values().firstOrNull { it.ids.contains(id) }

        /**
         * Keeps each entry with at least one id in the collection, in declaration order and only
         * once; for example, both location ids give [LOCATION], and an empty collection gives an
         * empty list.
         */
        fun fromIds(ids: Collection<String>): List<Permission> {
            return values().filter { permission -> permission.ids.any { ids.contains(it) } }
        }

        private fun toRequest(
                permission: Permission,
                callback: (ToyotaLinkActivity.PermissionRequest) -> Unit
        ): ToyotaLinkActivity.PermissionRequest {

            // This when is used as an expression over the enum, so it must cover every entry;
            // adding a constant without a branch here fails to compile.
            return when (permission) {
                NOTIFICATION -> {
                    ToyotaLinkActivity.PermissionRequest(
                            permissions = permission.ids,
                            reasonResId = R.string.permission_reason_post_notification,
                            isRequired = false,
                            minimumGrantCount = 1,
                            askAgainIfPreviouslyDenied = true,
                            denyPermissionAnalyticsEvent = AnalyticsEvent.PERMISSION_DENIED_POST_NOTIFICATION,
                            grantPermissionAnalyticsEvent = AnalyticsEvent.PERMISSION_GRANTED_POST_NOTIFICATION,
                            callback = callback
                    )
                }
                BLUETOOTH -> {
                    ToyotaLinkActivity.PermissionRequest(
                            permissions = permission.ids,
                            reasonResId = R.string.permission_reason_bluetooth,
                            isRequired = false,
                            minimumGrantCount = 1,
                            askAgainIfPreviouslyDenied = true,
                            denyPermissionAnalyticsEvent = AnalyticsEvent.PERMISSION_DENIED_BLUETOOTH,
                            grantPermissionAnalyticsEvent = AnalyticsEvent.PERMISSION_GRANTED_BLUETOOTH,
                            callback = callback
                    )
                }
                LOCATION -> {
                    ToyotaLinkActivity.PermissionRequest(
                            permissions = permission.ids,
                            reasonResId = R.string.permission_reason_location,
                            isRequired = true,
                            minimumGrantCount = 1,
                            askAgainIfPreviouslyDenied = true,
                            denyPermissionAnalyticsEvent = AnalyticsEvent.PERMISSION_DENIED_LOCATION,
                            grantPermissionAnalyticsEvent = AnalyticsEvent.PERMISSION_GRANTED_LOCATION,
                            callback = callback
                    )
                }
                // Calendar and contacts are not asked again once denied, unlike notifications,
                // Bluetooth and location; location alone is required.
                CALENDAR -> {
                    ToyotaLinkActivity.PermissionRequest(
                            permissions = permission.ids,
                            reasonResId = R.string.permission_reason_calendar,
                            isRequired = false,
                            minimumGrantCount = 1,
                            askAgainIfPreviouslyDenied = false,
                            denyPermissionAnalyticsEvent = AnalyticsEvent.PERMISSION_DENIED_CALENDAR,
                            grantPermissionAnalyticsEvent = AnalyticsEvent.PERMISSION_GRANTED_CALENDAR,
                            callback = callback
                    )
                }
                CONTACTS -> {
                    ToyotaLinkActivity.PermissionRequest(
                            permissions = permission.ids,
                            reasonResId = R.string.permission_reason_contact,
                            isRequired = false,
                            minimumGrantCount = 1,
                            askAgainIfPreviouslyDenied = false,
                            denyPermissionAnalyticsEvent = AnalyticsEvent.PERMISSION_DENIED_CONTACT,
                            grantPermissionAnalyticsEvent = AnalyticsEvent.PERMISSION_GRANTED_CONTACT,
                            callback = callback
                    )
                }
            }
        }
    }
}
