/*
 * Adds a debug switch and two feature flags to RemoteConfig; while the switch is on, both flags
 * read true whatever the remote values say.
 */
package au.com.melneren.toyotalink.domain.extension

import au.com.melneren.toyotalink.domain.repository.RemoteConfig

/**
 * Top-level, so one value is shared by every RemoteConfig instance.
 */
private var debugModeInternal = false

var RemoteConfig.debugMode: Boolean
    get() = debugModeInternal
    set(value) {
        debugModeInternal = value
    }

fun RemoteConfig.mixPanelEnabled(): Boolean =
    debugMode || getBoolean("MIXPANEL_ENABLED", false)!!

fun RemoteConfig.permissionRequestNotificationsEnabled(): Boolean =
    debugMode || getBoolean(key = "PERMISSION_REQUEST_NOTIFICATIONS_ENABLED", defaultValue = true)!!
