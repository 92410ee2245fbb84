/*
 * Performs a one-off HTTP GET with Ktor, decodes the JSON body into T and hands the result or any
 * failure to a callback instead of returning it. Each call builds its own HttpClient with a
 * kotlinx JSON serializer, optionally set up with a serializers module and a class discriminator.
 * A request id from the client tags the request, response and failure log lines, which are written
 * only when a logging controller is given. The client is closed on both the success and the
 * failure path. The second overload only reorders parameters and forwards to the first.
 */
package au.com.melneren.support.kotlin.data

import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory
import au.com.melneren.toyotalink.domain.extension.incrementRequestId
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

object HttpClientHelper {

    /**
     * T must be reified so the body can be decoded to the caller's type at runtime, which is why
     * the function is inline.
     */
    suspend inline fun <reified T> get(
        builder: HttpRequestBuilder,
        callback: UseCaseSourceFactory.Binding.Callback<T>,
        serializersModule: SerializersModule? = null,
        classDiscriminator: String? = null,
        loggingController: LoggingController? = null
    ) {
        // Replaces any method already set on the builder, so callers need not set it.
        builder.method = HttpMethod.Get

        val client = HttpClient() {
            install(JsonFeature) {
                serializer = KotlinxSerializer(
                    Json {
                        if (serializersModule != null) {
                            this.serializersModule = serializersModule
                        }
                        if (classDiscriminator != null) {
                            this.classDiscriminator = classDiscriminator
                        }
                        isLenient = false
                        // Unknown keys are skipped, while non-lenient parsing still rejects
                        // malformed JSON.
                        ignoreUnknownKeys = true
                    }
                )
            }
        }

        val requestId = client.incrementRequestId()

        try {
            loggingController?.i(client, "GET URL request ($requestId): ${builder.url.build()}")
            // The request is sent with a frozen copy of the builder
            val response: HttpResponse = HttpStatement(builder.freeze(), client).receive()
            val data = response.receive<T>()
            loggingController?.i(client, "GET URL response ($requestId): ${response.status}:\n$data")
            // onResult runs inside the try, so an exception thrown by the callback is caught and
            // also passed to onError.
            callback.onResult(data)
            client.close()
        } catch (e: Throwable) {
            loggingController?.i(client, "GET URL request ($requestId) failed: $e")
            // Every Throwable, including a decoding failure, reaches the callback instead of
            // propagating.
            callback.onError(e)
            client.close()
        }
    }

    /**
     * The same request, with the logging controller given before the callback.
     */
    suspend inline fun <reified T> get(
        builder: HttpRequestBuilder,
        loggingController: LoggingController?,
        callback: UseCaseSourceFactory.Binding.Callback<T>
    ) = get(builder, callback, loggingController = loggingController)

}
