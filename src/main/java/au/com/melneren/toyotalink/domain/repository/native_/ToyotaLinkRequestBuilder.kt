/*
 * Fetches nearby parking from the ToyotaLink service and turns its XML reply into search results.
 * parkingSearch builds a GET URL, runs it with a fresh Ktor client and hands the body text to an
 * inner string callback. That callback converts the XML to JSON, decodes it and maps spots to
 * places, then calls onResult and onComplete. A counter guarded by a lock supplies rising request
 * ids.
 */
package au.com.melneren.toyotalink.domain.repository.native_

import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.UUID
import au.com.melneren.support.kotlin.data.serialization.KotlinNativeXmlReader
import au.com.melneren.support.kotlin.data.serialization.StringInputSource
import au.com.melneren.support.kotlin.data.serialization.XmlToJsonConverter
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.UseCaseSourceFactory
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.data.model.toyotalink.ToyotaLinkParkingResponse
import au.com.melneren.toyotalink.domain.extension.appendAll
import au.com.melneren.toyotalink.domain.extension.incrementRequestId

import co.touchlab.stately.concurrency.Lock
import co.touchlab.stately.concurrency.value
import co.touchlab.stately.concurrency.withLock
import java.util.concurrent.atomic.AtomicReference

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.invoke
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.http.takeFrom

import kotlinx.serialization.json.Json

/**
 * The counter is shared across the process; the lock, not the atomic, makes the read and the write
 * one step.
 */
private val requestId = freeze(AtomicReference<Long>(0L))
private val requestIdLock = freeze(Lock())

/**
 * Returns 1 on the first call, then 2, 3 and so on; without the lock two callers could read the
 * same value and get the same id.
 */
fun ToyotaLinkRequestBuilder.incrementRequestId(): Long = requestIdLock.withLock {
    val next = requestId.value + 1L
    requestId.value = next
    next
}

class ToyotaLinkRequestBuilder (
    private val baseUrl: String,
    val loggingController: LoggingController
) {
    suspend fun parkingSearch(geoCoordinate: GeoCoordinate, radiusInMeters: Long, callback: UseCaseSourceFactory.Binding.Callback<List<SearchResult>>) {
        val url = HttpRequestBuilder {
            takeFrom(baseUrl + "parking/fetch_nearby")
            parameters.appendAll(
                "latitude" to geoCoordinate.latitude.toString(),
                "longitude" to geoCoordinate.longitude.toString(),
                "radius" to radiusInMeters.toString(),
                "requestId" to incrementRequestId().toString()
            )
        }

        val stringCallback = UseCaseSourceFactory.Binding.Callback<String> { result: String?, error: Throwable? ->
            if (error != null) {
                // An error is passed on through onError only; onComplete is not called on this
                // path.
                callback.onError(error)
                return@Callback
            }

            // A null or empty body counts as no parking: an empty list, then completion.
            if (result.isNullOrEmpty()) {
                callback.onResult(listOf())
                callback.onComplete()
                return@Callback
            }

            loggingController.i(this@ToyotaLinkRequestBuilder, "Got some data: $result")

            // Rename the <parking> elements so they map onto ParkingSpot
            val fixedResponse = result
                .replace("<parking>", "<parkingSpot>", false)
                .replace("</parking>", "</parkingSpot>", false)

            // The XML becomes JSON text so kotlinx.serialization can decode it with the settings
            // below.
            val xmlReader = KotlinNativeXmlReader(StringInputSource(fixedResponse))
            val jsonResponse = XmlToJsonConverter.convert(xmlReader)
            // The parkingType field picks the OffStreet or OnStreet subclass through the
            // response's serializers module, and unknown keys are ignored so extra converted
            // fields do not fail decoding.
            val json = Json {
                classDiscriminator = "parkingType"
                serializersModule = ToyotaLinkParkingResponse.serializersModule
                isLenient = false
                ignoreUnknownKeys = true
            }
            loggingController.i(this@ToyotaLinkRequestBuilder,"Got some data in json: $jsonResponse")
            val decodedResponse = json.decodeFromString(ToyotaLinkParkingResponse.serializer(), jsonResponse)
            // Spots of any other type become null and are dropped; each kept place gets a new
            // random UUID, so ids differ between searches.
            val places = decodedResponse.body.parkingSpots.mapNotNull { spot ->
                when (spot) {
                    is ToyotaLinkParkingResponse.Body.ParkingSpot.OffStreet -> {
                        SearchResult.Place(
                            title = spot.title,
                            vicinity = spot.address,
                            id = UUID().toString(),
                            distance = spot.distance,
                            coordinate = GeoCoordinate(spot.latitude, spot.longitude),
                        )
                    }
                    is ToyotaLinkParkingResponse.Body.ParkingSpot.OnStreet -> {
                        // Only on-street spots with spaces left are kept: availability 3 gives the
                        // title "On Street Parking (3 available)", while 0 drops the spot.
                        if (spot.availability > 0) {
                            SearchResult.Place(
                                title = "On Street Parking (${spot.availability} available)",
                                vicinity = spot.address,
                                id = UUID().toString(),
                                distance = spot.distance,
                                coordinate = GeoCoordinate(spot.latitude, spot.longitude),
                            )
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            }.map { it.freeze() }.freeze()
            callback.onResult(places)
            callback.onComplete()
        }

        // A new client is made for each search and closed in both branches below.
        val client = HttpClient()
        val requestId = client.incrementRequestId()
        try {
            loggingController.i(client, "GET URL request ($requestId): ${url.url.build()}")
            // The body text is passed on whatever the status code, and only a thrown exception
            // takes the catch path. Decoding runs inside onResult within this try, so a decode
            // failure also reaches the caller through onError.
            val response = client.request<HttpResponse>(url.freeze())
            val text = response.receive<String>()
            loggingController.i(client, "GET URL response ($requestId): ${response.status}:\n$text")
            stringCallback.onResult(text)
            client.close()
        } catch (e: Throwable) {
            loggingController.i(client, "GET URL request ($requestId) failed: $e")
            stringCallback.onError(e)
            client.close()
        }
    }
}
