/*
 * Holds a session token, its expiry time and the user ID it belongs to.
 */
package au.com.melneren.toyotalink.domain.data.model.mytoyota

import au.com.melneren.support.kotlin.time.DateTime

data class Session (
    val token: String,
    val expiry: DateTime,
    val userId: String
)
