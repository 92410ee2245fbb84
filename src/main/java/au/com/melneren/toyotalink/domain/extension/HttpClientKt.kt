/*
 * Runs one HTTP request on a client, turns the body into T and passes either the result or the
 * thrown error to the callback. The client is then closed. Each request first takes an id from a
 * counter shared across the process, so its request, response and failure log lines can be matched
 * up.
 */
package au.com.melneren.toyotalink.domain.extension

import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory
import co.touchlab.stately.concurrency.AtomicReference
import co.touchlab.stately.concurrency.Lock
import co.touchlab.stately.concurrency.withLock
import co.touchlab.stately.concurrency.value
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement

private val requestId = AtomicReference(0L).freeze()
private val requestIdLock = Lock().freeze()

/**
 * The lock makes the read, add and write one step, so two concurrent callers cannot get the same
 * id. The first id is 1.
 */
fun HttpClient.incrementRequestId(): Long = requestIdLock.withLock {
    val id = requestId.value + 1
    requestId.value = id
    id
}

// The client is closed once the request has completed, whether it succeeded or failed.
suspend inline fun <reified T : Any> HttpClient.request(
    builder: HttpRequestBuilder,
    callback: UseCaseSourceFactory.Binding.Callback<T>,
    loggingController: LoggingController? = null
) {
    val requestId = incrementRequestId()

    try {
        loggingController?.i(this, "GET URL request ($requestId): ${builder.url.build()}")

        val response: HttpResponse = HttpStatement(builder.freeze(), this).execute()

        // The reified T picks the body type, and a body that cannot be read as T goes to the catch
        // block.
        val result = response.receive<T>()
        loggingController?.i(this, "GET URL response ($requestId): ${response.status}:\n$result")

        callback.onResult(result)
        close()
    } catch (t: Throwable) {
        loggingController?.i(this, "GET URL request ($requestId) failed: $t")

        callback.onError(t)
        close()
    }
}
