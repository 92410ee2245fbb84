package au.com.melneren.toyotalink.domain.usecase.user

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.usecase.RxExecutionConfiguration
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.repository.RemoteConfig
import au.com.melneren.toyotalink.domain.repository.native_.HereRequestBuilder
import au.com.melneren.toyotalink.domain.usecase.geo.ForwardGeoCodeUseCase
import au.com.melneren.toyotalink.presentation.data.store.ToyotaLinkPreferences
import au.com.melneren.toyotalink.presentation.usecase.RxUseCaseSourceFactory
import au.com.melneren.toyotalink.repository.BuildConfig
import au.com.melneren.toyotalink.repository.HereGeoRepository
import au.com.melneren.toyotalink.repository.SystemUserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import replacement.ReplacementServer

/**
 * Calendar events read through SystemUserRepository from the calendar and contacts providers,
 * their locations geocoded by the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CalendarEventsTest {

    /**
     * One calendar with one event: organiser Ann (no contact), attendee Bob (a contact with phone
     * and address).
     */
    class FakeCalendarAndContactsProvider : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
            val path = uri.pathSegments.joinToString("/")
            fun rows(vararg rows: Array<Any?>) = MatrixCursor(projection).apply { rows.forEach { addRow(it) } }
            return when {
                path == "calendars" -> rows(arrayOf(1, 0xFF3366CC.toInt(), "Work"))
                path.startsWith("instances/when") -> rows(arrayOf(1, 10L, 1, "Planning", "Next quarter", 1_000_000L, 4_600_000L, "207 Flinders St", 0))
                path == "attendees" && selectionArgs?.contentEquals(arrayOf("10")) == true -> rows(
                    arrayOf(1, "Ann", "ann@example.com", CalendarContract.Attendees.RELATIONSHIP_ORGANIZER),
                    arrayOf(2, "Bob", "bob@example.com", CalendarContract.Attendees.RELATIONSHIP_ATTENDEE)
                )
                path == "data" && selection?.contains("'bob@example.com'") == true -> rows(arrayOf("Bob Smith", "7"))
                path == "data/phones" && selection?.endsWith("7") == true -> rows(arrayOf("0400 000 000"))
                path == "data/postals" && selection?.endsWith("7") == true -> rows(arrayOf("Bob Smith", "5 Pitt St"))
                else -> rows()
            }
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    @Test
    fun eventsAreReadWithCalendarOrganiserAndAttendeeContactDetails() {
        RxUseCaseSourceFactory.setInstantiationActions()
        Robolectric.setupContentProvider(FakeCalendarAndContactsProvider::class.java, CalendarContract.AUTHORITY)
        Robolectric.setupContentProvider(FakeCalendarAndContactsProvider::class.java, "com.android.contacts")
        val context = RuntimeEnvironment.getApplication() as Context
        val logging = LoggingController(emptyList())
        val settings = ToyotaLinkPreferences(Kodein {
            bind<Context>() with instance(context)
            bind<LoggingController>() with instance(logging)
        })
        val launcher = CoroutineLauncher(GlobalScope, Dispatchers.IO)
        val config = RxExecutionConfiguration.test
        val base = ReplacementServer.start()
        HereRequestBuilder.HERE_REST_V7_BASE_URL = base + "v1/"
        val geoRepository = HereGeoRepository(launcher, settings, logging, "key", "brand", base)
        BuildConfig.initialize("1.0.0", false, "brand", context, settings, logging, { ForwardGeoCodeUseCase(config, geoRepository) },
            "key", base, "brand", "", "", "")
        val remoteConfig = object : RemoteConfig() {
            override fun isReady() = false
            override fun forceUpdate() {}
            override fun getString(key: String, defaultValue: String?) = defaultValue
            override fun getBoolean(key: String, defaultValue: Boolean?) = defaultValue
            override fun getLong(key: String, defaultValue: Long?) = defaultValue
            override fun getDouble(key: String, defaultValue: Double?) = defaultValue
            override fun hasKey(key: String) = false
        }
        val repository = SystemUserRepository(launcher, settings, AnalyticsController(emptyList()), remoteConfig)

        val body = GetCalendarEventsUseCase(config, repository)
            .getSource(GetCalendarEventsUseCase.Parameters(DateTime(0), DateTime(86_400_000)))
            .blockingGet()

        assertEquals("#3366CC", body.calendars.single().color)
        val event = body.events.single()
        assertEquals("Planning", event.title)
        assertEquals(DateTime(1_000_000L), event.startDateTime)
        assertEquals("ann@example.com", event.organizer.name)
        assertEquals(GeoCoordinate(-37.8183, 144.9671), event.location?.coordinate)
        val bob = event.attendees.single()
        assertEquals(listOf("Bob Smith", "bob@example.com", "0400 000 000", "5 Pitt St"),
            listOf(bob.name, bob.emailAddress, bob.phoneNumber, bob.location?.address))
    }
}
