@file:JvmName("IntentKt")

package au.com.melneren.toyotalink.presentation.extension

import android.content.Intent
import au.com.melneren.toyotalink.presentation.data.Permission

fun Intent.putPermissionRequestIds(permissionIds: List<String>) {
    // Stored as a String array under this key, which getRequestedPermissions reads back.
    putExtra("PERMISSION_REQUEST_IDS", permissionIds.toTypedArray())
}

/**
 * Retrieve the permission request IDs from the intent, and return a list of the matching permission enums.
 * NOTE: duplicates will be removed from the list.
 */
fun Intent?.getRequestedPermissions(): List<Permission>? {
    // Unknown IDs mapped to null are dropped, distinct keeps first-seen order, and a null intent
    // or missing extra gives null rather than an empty list.
    return this?.getStringArrayExtra("PERMISSION_REQUEST_IDS")?.mapNotNull { Permission.fromId(it) }?.distinct()?.toList()
}
