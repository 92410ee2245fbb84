// Stand-in for the web services the app calls and no registry serves: the HERE REST search API
// (v1 autosuggest, browse, discover, geocode, revgeocode), the app's parking server
// (parking/fetch_nearby), the terms-and-conditions file store, and the Firebase Installations and
// Remote Config servers the Firebase SDKs call. One small HTTP server on loopback answering from
// the data file stubs/replacement-server-data.json (on the class path).
package replacement

import com.here.android.mpa.common.GeoCoordinate
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URL
import java.net.URLConnection
import java.net.URLEncoder
import java.net.URLStreamHandler
import java.util.UUID
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * The replacement server. [start] returns its base URL `http://<loopback>:<port>/`; the app's
 * settings point at it as: HERE search base `<base>v1/`, parking server base `<base>`, file
 * store base `<base>`.
 *
 * Places are filtered by the request's text (`q`: every word in title, categories or address),
 * categories (`categories`: ids, or words of a category name), area (`in=circle:lat,lng;r=metres`;
 * `countryCode:AUS` keeps all) and sorted by distance from `at` (or the circle's centre), at most
 * `limit`; autosuggest and discover mark each `q` word in title and label (`highlights`). Parking
 * spots are those within `radius` of `latitude`,`longitude`. Terms are the data file's one
 * document, for any brand, its body URL-encoded as the store keeps it. Firebase
 * Installations registers any installation; Remote Config serves the data file's `remoteConfig`
 * entries, each replaced for a run by a System property `remoteConfig.<KEY>` where one is set.
 */
object ReplacementServer {
    private const val DATA_FILE = "replacement-server-data.json"
    private const val STREET_SEARCH_METERS = 5000.0
    private val FIREBASE_HOSTS = setOf("firebaseinstallations.googleapis.com", "firebaseremoteconfig.googleapis.com")

    private val data: JsonObject by lazy {
        val text = ReplacementServer::class.java.classLoader!!.getResource(DATA_FILE)!!.readText()
        Json.parseToJsonElement(text).jsonObject
    }
    private var server: HttpServer? = null
    private var firebaseRouted = false

    /** Starts the server on loopback (port 0: any free port) unless running; returns its base URL. */
    @Synchronized
    fun start(port: Int = 0): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).also {
            it.createContext("/") { exchange -> exchange.use { e -> handle(e) } }
            it.executor = Executors.newCachedThreadPool { r -> Thread(r, "replacement-server").apply { isDaemon = true } }
            it.start()
            server = it
        }
        return "http://${running.address.address.hostAddress}:${running.address.port}/"
    }

    /**
     * Starts the server and, for the rest of the JVM's life, sends the https calls to the two
     * Firebase hosts to it over plain http; every other https URL keeps the JDK's handler.
     */
    @Synchronized
    fun routeFirebase() {
        if (firebaseRouted) return
        val base = URL(start())
        val jdkHttps = URL("https://localhost/")
        URL.setURLStreamHandlerFactory { protocol ->
            if (protocol != "https") null else object : URLStreamHandler() {
                override fun openConnection(url: URL): URLConnection =
                    if (url.host in FIREBASE_HOSTS) URL(base, url.file).openConnection()
                    else URL(jdkHttps, url.toExternalForm()).openConnection()
            }
        }
        firebaseRouted = true
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val params = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split("=", limit = 2) + "").take(2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val terms = Regex("/terms-conditions/terms-conditions-[^/]+\\.json").matches(path)
        when {
            path.startsWith("/v1/projects/") -> firebase(exchange, path)
            path.startsWith("/v1/") -> respond(exchange, 200, "application/json", search(path.removePrefix("/v1/"), params)?.toString())
            path == "/parking/fetch_nearby" -> respond(exchange, 200, "application/xml", parking(params))
            terms -> respond(exchange, 200, "application/json", termsDocument().toString())
            else -> respond(exchange, 404, "text/plain", "not found")
        }
    }

    private fun respond(exchange: HttpExchange, status: Int, contentType: String, body: String?) {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.set("Content-Type", "$contentType; charset=utf-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    // ---------------------------------------------------------------------------------------
    // HERE search

    private class Place(val json: JsonObject) {
        val lat = json["lat"]!!.jsonPrimitive.double
        val lng = json["lng"]!!.jsonPrimitive.double
        val address = json["address"]!!.jsonObject
        fun text(key: String) = json[key]?.jsonPrimitive?.content ?: ""
        fun address(key: String) = address[key]?.jsonPrimitive?.content ?: ""
        val categories = json["categories"]?.jsonArray?.map { it.jsonObject } ?: emptyList()
        val streetLine = "${address("houseNumber")} ${address("street")}".trim()
        val cityLine = "${address("district").ifEmpty { address("city") }} ${address("stateCode")} ${address("postalCode")}"
        val searchText = (listOf(text("title"), streetLine, cityLine) + categories.map { it["name"]!!.jsonPrimitive.content })
            .joinToString(" ").lowercase()
    }

    private val places by lazy { data["places"]!!.jsonArray.map { Place(it.jsonObject) } }

    /** The answer of one search endpoint, or null for an unknown one. */
    private fun search(endpoint: String, params: Map<String, String>): JsonObject? {
        val at = params["at"]?.let { latLng(it) }
        val circle = params["in"]?.takeIf { it.startsWith("circle:") }?.removePrefix("circle:")?.split(";r=")
        val center = circle?.let { latLng(it[0]) }
        val radius = circle?.getOrNull(1)?.toDoubleOrNull()
        val origin = at ?: center
        val limit = params["limit"]?.toIntOrNull() ?: 20
        val words = params["q"]?.lowercase()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() } ?: emptyList()
        val categories = params["categories"]?.split(",")?.map { it.trim().lowercase() }?.filter { it.isNotEmpty() }
        val found = places
            .filter { place -> words.all { place.searchText.contains(it) } }
            .filter { place -> categories == null || categories.any { matchesCategory(place, it) } }
            .filter { place -> center == null || radius == null || distance(center, place) <= radius }
            .sortedBy { place -> origin?.let { distance(it, place) } ?: 0.0 }
        val items = when (endpoint) {
            "autosuggest", "discover" -> found.take(limit).map { item(it, origin, "place", words) }
            "browse", "geocode" -> found.take(limit).map { item(it, origin, "place") }
            "revgeocode" -> reverse(center ?: at, radius)
            else -> return null
        }
        val fields = mutableMapOf<String, JsonElement>("items" to JsonArray(items))
        if (endpoint == "autosuggest") fields["queryTerms"] = JsonArray(emptyList())
        return JsonObject(fields)
    }

    /** The nearest place within the radius; else, within 5 km, the street of the nearest place. */
    private fun reverse(point: Pair<Double, Double>?, radius: Double?): List<JsonObject> {
        point ?: return emptyList()
        val nearest = places.minByOrNull { distance(point, it) } ?: return emptyList()
        val meters = distance(point, nearest)
        return when {
            meters <= (radius ?: 0.0) -> listOf(item(nearest, point, "place"))
            meters <= STREET_SEARCH_METERS -> listOf(item(nearest, point, "street"))
            else -> emptyList()
        }
    }

    private fun matchesCategory(place: Place, category: String): Boolean =
        place.categories.any { c ->
            val id = c["id"]!!.jsonPrimitive.content
            val name = c["name"]!!.jsonPrimitive.content.lowercase()
            id == category || id.startsWith("$category-") ||
                category.split(" ").any { word -> word.length >= 4 && name.contains(word) }
        }

    /** One result; with query [words], its `highlights` mark where each word is found in title and label. */
    private fun item(place: Place, origin: Pair<Double, Double>?, resultType: String, words: List<String> = emptyList()): JsonObject {
        val street = resultType == "street"
        val title = if (street) place.address("street") else place.text("title")
        val label = listOf(if (street) place.address("street") else "${place.text("title")}, ${place.streetLine}", place.cityLine, "Australia")
            .joinToString(", ")
        val address = mutableMapOf<String, JsonElement>(
            "label" to JsonPrimitive(label),
            "countryCode" to JsonPrimitive("AUS"),
            "countryName" to JsonPrimitive("Australia")
        )
        listOf("state", "stateCode", "city", "district", "street", "postalCode", "houseNumber")
            .filter { !(street && it == "houseNumber") && place.address(it).isNotEmpty() }
            .forEach { address[it] = JsonPrimitive(place.address(it)) }
        val fields = mutableMapOf(
            "title" to JsonPrimitive(title),
            "id" to JsonPrimitive(if (street) "${place.text("id")}-street" else place.text("id")),
            "resultType" to JsonPrimitive(resultType),
            "address" to JsonObject(address),
            "position" to JsonObject(mapOf("lat" to JsonPrimitive(place.lat), "lng" to JsonPrimitive(place.lng)))
        )
        origin?.let { fields["distance"] = JsonPrimitive(distance(it, place).toLong()) }
        if (words.isNotEmpty()) fields["highlights"] = JsonObject(mapOf(
            "title" to highlights(title, words),
            "address" to JsonObject(mapOf("label" to highlights(label, words)))
        ))
        return JsonObject(fields)
    }

    /** The start and end of each word's first occurrence in [text], in text order. */
    private fun highlights(text: String, words: List<String>) = JsonArray(
        words.mapNotNull { word -> text.indexOf(word, ignoreCase = true).takeIf { it >= 0 }?.let { it to it + word.length } }
            .sortedBy { it.first }
            .map { (start, end) -> JsonObject(mapOf("start" to JsonPrimitive(start), "end" to JsonPrimitive(end))) }
    )

    // ---------------------------------------------------------------------------------------
    // Parking and terms

    /** The spots within the radius as the parking server's XML; empty when there are none. */
    private fun parking(params: Map<String, String>): String {
        val point = (params["latitude"]?.toDoubleOrNull() ?: return "") to (params["longitude"]?.toDoubleOrNull() ?: return "")
        val radius = params["radius"]?.toDoubleOrNull() ?: 0.0
        val spots = data["parking"]!!.jsonArray.map { it.jsonObject }
            .map { it to distance(point, it["lat"]!!.jsonPrimitive.double, it["lng"]!!.jsonPrimitive.double) }
            .filter { (_, meters) -> meters <= radius }
            .sortedBy { it.second }
        if (spots.isEmpty()) return ""
        val xml = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><body>")
        xml.append("<resultCount>${spots.size}</resultCount><parkingSpots>")
        for ((spot, meters) in spots) {
            xml.append("<parking>")
            fun element(name: String, value: Any) = xml.append("<$name>").append(escapeXml(value.toString())).append("</$name>")
            element("parkingType", spot["parkingType"]!!.jsonPrimitive.content)
            element("title", spot["title"]!!.jsonPrimitive.content)
            element("address", spot["address"]!!.jsonPrimitive.content)
            element("distance", meters.toLong())
            element("latitude", spot["lat"]!!.jsonPrimitive.double)
            element("longitude", spot["lng"]!!.jsonPrimitive.double)
            spot["availability"]?.let { element("availability", it.jsonPrimitive.long) }
            xml.append("</parking>")
        }
        return xml.append("</parkingSpots></body></response>").toString()
    }

    private fun termsDocument(): JsonObject {
        val terms = data["terms"]!!.jsonObject
        val body = URLEncoder.encode(terms["body"]!!.jsonPrimitive.content, "UTF-8").replace("+", "%20")
        return JsonObject(mapOf("version" to terms["version"]!!, "body" to JsonPrimitive(body)))
    }

    // ---------------------------------------------------------------------------------------
    // Firebase

    private fun firebase(exchange: HttpExchange, path: String) {
        when {
            path.endsWith("/installations") -> {
                val gzip = exchange.requestHeaders.getFirst("Content-Encoding") == "gzip"
                val body = (if (gzip) GZIPInputStream(exchange.requestBody) else exchange.requestBody).readBytes().decodeToString()
                val fid = Json.parseToJsonElement(body).jsonObject["fid"]!!.jsonPrimitive.content
                val token = JsonObject(mapOf("token" to JsonPrimitive(UUID.randomUUID().toString()), "expiresIn" to JsonPrimitive("604800s")))
                respond(exchange, 200, "application/json", JsonObject(mapOf(
                    "name" to JsonPrimitive("${path.removePrefix("/v1/")}/$fid"),
                    "fid" to JsonPrimitive(fid),
                    "refreshToken" to JsonPrimitive(UUID.randomUUID().toString()),
                    "authToken" to token
                )).toString())
            }
            path.endsWith("/namespaces/firebase:fetch") -> {
                val entries = data["remoteConfig"]!!.jsonObject.mapValues { (key, value) ->
                    JsonPrimitive(System.getProperty("remoteConfig.$key") ?: (value as? JsonPrimitive)?.content ?: value.toString())
                }
                exchange.responseHeaders.set("ETag", "\"${entries.hashCode()}\"")
                val answer = if (entries.isEmpty()) mapOf("state" to JsonPrimitive("NO_TEMPLATE")) else mapOf(
                    "entries" to JsonObject(entries), "state" to JsonPrimitive("UPDATE"), "templateVersion" to JsonPrimitive("1"))
                respond(exchange, 200, "application/json", JsonObject(answer).toString())
            }
            else -> respond(exchange, 404, "text/plain", "not found")
        }
    }

    // ---------------------------------------------------------------------------------------

    private fun latLng(text: String): Pair<Double, Double>? {
        val parts = text.split(",").mapNotNull { it.trim().toDoubleOrNull() }
        return if (parts.size >= 2) parts[0] to parts[1] else null
    }

    private fun escapeXml(text: String) =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun distance(from: Pair<Double, Double>, place: Place) = distance(from, place.lat, place.lng)

    /** Great-circle distance in metres. */
    private fun distance(from: Pair<Double, Double>, lat: Double, lng: Double) =
        GeoCoordinate(from.first, from.second).distanceTo(GeoCoordinate(lat, lng))
}
