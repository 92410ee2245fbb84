package au.com.melneren.support.kotlin.data.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/**
 * The one shared [Json] used to store data and to build JSON and XML responses.
 */
object JsonSerializer {

    // Fields that a stored or received document has and its class lacks are skipped.
    private val json = Json { ignoreUnknownKeys = true }

    fun get(): Json = json

    fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T): String =
        json.encodeToString(serializer, value)

    fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T =
        json.decodeFromString(deserializer, string)
}
