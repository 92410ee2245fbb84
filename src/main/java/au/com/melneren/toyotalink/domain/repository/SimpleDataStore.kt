/*
 * Adds writes, removal, clearing and a stream of updated keys to the read-only store, plus helpers
 * built only on those primitives. Any type can be stored as a JSON string through
 * kotlinx.serialization, so the same serializer must be used to write and read a key.
 */
package au.com.melneren.toyotalink.domain.repository

import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

abstract class SimpleDataStore : ReadOnlyDataStore() {

    abstract fun put(key: String, value: Boolean)
    abstract fun put(key: String, value: Long)
    abstract fun put(key: String, value: String)
    abstract fun put(key: String, value: Double)
    abstract fun remove(key: String)
    abstract fun clearAll()
    abstract val keyUpdatedUseCaseSource: ObservableUseCaseSource<String>

    var hasCurrentTrip: Boolean
        get() = getBoolean("HAS_CURRENT_TRIP", false) == true
        set(value) = put("HAS_CURRENT_TRIP", value)

    // Json Serializable put and get methods
    fun <T> put(key: String, value: T, serializer: KSerializer<T>) {
        put(key, Json.encodeToString(serializer, value))
    }

    fun <T> getSerializable(key: String, serializer: KSerializer<T>, defaultValue: (() -> T)? = null): T? {
        return try {
            // A missing key throws on purpose so that, like any decode failure, it lands in the
            // catch and yields the default, or null when none is given.
            Json.decodeFromString(serializer, getString(key) ?: throw IllegalArgumentException())
        } catch (e: Throwable) {
            defaultValue?.invoke()
        }
    }
}
