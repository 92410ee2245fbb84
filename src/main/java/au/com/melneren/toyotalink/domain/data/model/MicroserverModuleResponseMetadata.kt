package au.com.melneren.toyotalink.domain.data.model

import au.com.melneren.support.kotlin.time.DateTime
import kotlinx.serialization.Serializable

/**
 * Represents the metadata associated with a module response.
 *
 * This class encapsulates metadata details for a response returned by a microserver module.
 * It includes information about the request ID, API name, response source, source version,
 * and the timestamp of the response.
 *
 * Example usage:
 * ```
 * val metadata = MicroserverModuleResponseMetadata(
 *     requestId = 12345,
 *     apiName = "ExampleApi",
 *     responseSource = "ExampleSource",
 *     sourceVersion = "1.0.0"
 * )
 * ```
 *
 * @property requestId Identifier of the request that triggered this response.
 * @property apiName Name of the API that was called.
 * @property responseSource Source of the response.
 * @property sourceVersion Version of the source of the response.
 * @property timeStamp Timestamp of the response, serialized as ISO 8601; defaults to the time of creation.
 */
@Serializable
class MicroserverModuleResponseMetadata(
    val requestId: Int,
    val apiName: String,
    val responseSource: String,
    val sourceVersion: String,
    @Serializable(with = DateTime.Serializers.IS08601::class)
    val timeStamp: DateTime = DateTime(),
)
