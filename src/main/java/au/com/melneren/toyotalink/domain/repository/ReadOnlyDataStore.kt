/*
 * Defines typed, read-only lookups by key; each getter takes an optional default that is null
 * unless given, and each may return null.
 */
package au.com.melneren.toyotalink.domain.repository

abstract class ReadOnlyDataStore {
    abstract fun getBoolean(key: String, defaultValue: Boolean? = null): Boolean?
    abstract fun getLong(key: String, defaultValue: Long? = null): Long?
    abstract fun getString(key: String, defaultValue: String? = null): String?
    abstract fun getDouble(key: String, defaultValue: Double? = null): Double?
    abstract fun hasKey(key: String): Boolean
}
