package au.com.melneren.toyotalink.presentation.microserver

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.repository.UserRepository
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.microserver.module.Calendar2Module
import au.com.melneren.toyotalink.presentation.analytics.adapter.ShadowFirebaseAnalytics
import com.dalvavan.microserver.MicroServer
import com.dalvavan.microserver.modules.canaria.voicenavi.VoiceNaviException
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The head-unit API as the head unit calls it: the app's modules registered by
 * [MicroServerConfigurator], served by the microserver over loopback HTTP.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class MicroServerTest {

    /**
     * The system calendar: one calendar with an event at 1 am on every day, no attendees.
     */
    class FakeCalendarProvider : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
            val path = uri.pathSegments
            val cursor = MatrixCursor(projection)
            if (path.first() == "calendars") cursor.addRow(arrayOf(1, 0xFF3366CC.toInt(), "Work"))
            if (path.first() == "instances") {
                // instances/when/<begin>/<end>: one event a day in the window
                for (begin in path[2].toLong() until path[3].toLong() step 86_400_000L) {
                    cursor.addRow(arrayOf(begin, begin, 1, "Event ${cursor.count + 1}", "", begin + 3_600_000L, begin + 7_200_000L, "", 0))
                }
            }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    private val kodein = Application.kodein
    private val settings by lazy { kodein.direct.instance<SimpleDataStore>() }
    private val userRepository by lazy { kodein.direct.instance<UserRepository>() }
    private val controller by lazy { kodein.direct.instance<MicroServerController>() }

    @Before
    fun startMicroServer() {
        settings.put("TERMS_AND_CONDITIONS_ACCEPTED", true)
        controller.start()
    }

    @After
    fun stopMicroServer() {
        controller.stop()
    }

    /**
     * Calls [path] as the head unit does (on its own thread, while the app's main thread runs) and
     * returns the status and body.
     */
    private fun call(path: String, body: String? = null): Pair<Int, String> {
        val port = MicroServer.getInstance().wiFiHttpPort
        val response = Executors.newSingleThreadExecutor().submit(Callable {
            val connection = URL("http://${InetAddress.getLoopbackAddress().hostAddress}:$port$path")
                .openConnection() as HttpURLConnection
            if (body != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            val status = connection.responseCode
            val stream = if (status < 400) connection.inputStream else connection.errorStream
            status to (stream?.bufferedReader()?.readText() ?: "")
        })
        while (!response.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return response.get()
    }

    private fun trip(name: String) = Trip(
        name, null,
        listOf(Trip.Stop("Opera House", "Bennelong Point", GeoCoordinate(-33.8568, 151.2153))),
        Distance(0.0, Distance.Unit.METER)
    )

    @Test
    fun versionHandshakeIsAcceptedForSupportedHeadUnitsAndRefusedOtherwise() {
        assertEquals(200, call("/versionInfo?huversion=5.0.2&cyinfo=18&hutypeinfo=nav").first)
        assertEquals(200, call("/versionInfo?huversion=4.0.1&cyinfo=17").first)
        assertEquals(409, call("/versionInfo?huversion=4.0.1&cyinfo=18").first)
    }

    @Test
    fun calendarEventsForTwoDaysAsJsonAndXmlAndForbiddenWithoutPermission() {
        assertEquals(403, call("/getCalendar?requestid=1&days=2").first)
        // the module answers first, then records the failure
        val failed = (1..20).any { settings.getBoolean(Calendar2Module.HAS_FAILED_CALENDAR_REQUEST, false) == true || run { Thread.sleep(100); false } }
        assertEquals(true, failed)

        shadowOf(Application.instance).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(FakeCalendarProvider::class.java, CalendarContract.AUTHORITY)
        val (status, xml) = call("/getCalendar?requestid=2&days=2")
        assertEquals(200, status)
        assertTrue(xml, xml.startsWith("<response>") && "<title>Event 1</title>" in xml && "<title>Event 2</title>" in xml)

        // The older calendar API answers with today's events, in the format the head unit accepts.
        val (jsonStatus, json) = call("/calendar?accept=application/json")
        assertEquals(200, jsonStatus)
        assertTrue(json, json.startsWith("{") && "Event 1" in json && "Event 2" !in json)
        val todayXml = call("/calendar?accept=application/xml").second
        assertTrue(todayXml, todayXml.startsWith("<response>") && "<eventTitle>Event 1</eventTitle>" in todayXml)
    }

    @Test
    fun getMyTripsAnswersWithTheStoredTrips() {
        userRepository.setTrips(listOf(trip("Harbour"))).blockingAwait()

        val (status, body) = call("/getMyTrips?requestid=4&lat=-33.86&long=151.21")

        assertEquals(200, status)
        assertTrue(body, "Harbour" in body && "Opera House" in body)
    }

    @Test
    fun cancelTripClearsTheCurrentTrip() {
        userRepository.setCurrentTrip(Trip.Current(trip("Harbour"))).blockingAwait()

        assertEquals(200, call("/cancelTrip?requestid=5").first)

        assertNull(userRepository.getCurrentTrip().blockingGet().value)
    }

    @Test
    fun headUnitAnalyticsEventsReachTheAppsAnalytics() {
        val events = "<analytics><events><event><name>HU_SCREEN_VIEW</name><timestamp>2026-01-01T10:00:00.000Z</timestamp>" +
            "<parameters><parameter><name>SCREEN</name><value>Calendar</value></parameter></parameters></event></events></analytics>"

        assertEquals(200, call("/logAnalyticsEvents?requestid=8", events).first)
        assertEquals(400, call("/logAnalyticsEvents?requestid=9", "not xml").first)

        val (name, parameters) = ShadowFirebaseAnalytics.events.last()
        assertEquals("hu_screen_view", name)
        assertEquals(listOf("Calendar", "Headunit"), listOf(parameters?.getString("screen"), parameters?.getString("device")))
    }

    @Test
    fun voiceNavigationDownloadsAPlaylistAndPlaysItAndRefusesAnUnknownCommand() {
        val audio = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/chime.mp3") { exchange -> exchange.sendResponseHeaders(200, 3); exchange.responseBody.use { it.write(byteArrayOf(1, 2, 3)) } }
            start()
        }
        // the platform plays any file as one second of audio
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val url = URLEncoder.encode("http://${InetAddress.getLoopbackAddress().hostAddress}:${audio.address.port}/chime.mp3", "UTF-8")

        assertEquals(200 to """{"status":0}""", call("/voiceNavi?cmd=addPlaylist&id=1&contents=$url"))
        // READY (2) once downloaded
        val ready = (1..50).any { call("/voiceNavi?cmd=getStatus&id=1").second == """{"status":2}""" || run { Thread.sleep(100); false } }
        assertTrue(ready)
        assertEquals("""{"status":0}""", call("/voiceNavi", "cmd=play&id=1").second)
        assertEquals("""{"status":3}""", call("/voiceNavi?cmd=getStatus").second)
        assertEquals(VoiceNaviException.ERROR_INVALID_ARGUMENT, JSONObject(call("/voiceNavi?cmd=rewind").second).getInt("status"))
        audio.stop(0)
    }

    @Test
    fun requestsWithoutRequestIdOrBeforeTermsAreAcceptedAreRefused() {
        assertEquals(400, call("/getMyTrips").first)

        settings.put("TERMS_AND_CONDITIONS_ACCEPTED", false)
        assertEquals(407, call("/getMyTrips?requestid=6").first)
        assertEquals(200, call("/cancelTrip?requestid=7").first)
    }
}
