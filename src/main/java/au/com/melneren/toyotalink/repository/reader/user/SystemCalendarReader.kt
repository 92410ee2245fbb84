/*
 * Reads the device calendar for the window between from and to and emits one Response.Body holding
 * the calendars, the event instances and geocoded locations. The companion execute wraps a new
 * reader in Single.create, so each subscription runs the whole read once. The instance execute
 * loads calendars, walks the instances in begin order, and queries attendees per event, resolving
 * each email against the contacts provider for a name, phone and postal address. It then adjusts
 * all-day times, drops blank events and hands the body to geoCode, which calls the emitter only
 * after every distinct address has come back from ForwardGeoCodeUseCase.
 */
package au.com.melneren.toyotalink.repository.reader.user

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.provider.CalendarContract
import android.provider.ContactsContract

import au.com.melneren.support.android.extension.closeSafe
import au.com.melneren.support.android.extension.getBoolean
import au.com.melneren.support.android.extension.getInt
import au.com.melneren.support.android.extension.getLong
import au.com.melneren.support.android.extension.getString
import au.com.melneren.support.kotlin.extension.isNotNullOrEmpty
import au.com.melneren.support.kotlin.extension.tryLazyLogged
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.minusSeconds
import au.com.melneren.support.kotlin.time.timeZoneOffset
import au.com.melneren.support.kotlin.time.withTimeAtStartOfDay
import au.com.melneren.support.kotlin.usecase.observer.DefaultObservableUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.calendar.Response
import au.com.melneren.toyotalink.domain.data.model.geo.Location
import au.com.melneren.toyotalink.domain.usecase.geo.ForwardGeoCodeUseCase
import au.com.melneren.toyotalink.repository.data.injection.Modules
import au.com.melneren.toyotalink.repository.extension.rx.tryOnSuccess
import au.com.melneren.toyotalink.repository.reader.SingleReader

import io.reactivex.Single
import io.reactivex.SingleEmitter

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * from and to bound the Instances query and are copied into the emitted body; the result or any
 * thrown failure goes to the emitter passed to SingleReader.
 */
internal class SystemCalendarReader(
    private val from: DateTime,
    private val to: DateTime,
    emitter: SingleEmitter<Response.Body>
) : SingleReader<Response.Body>(emitter), KodeinAware {

    /**
     * Each projection lists the columns later read by name from the matching cursor, so a column
     * read below must also be added here or the lookup will not find it.
     */
    companion object {

        // Event table columns.
        private val PROJECTION_CALENDAR_EVENT = arrayOf(
            CalendarContract.Instances._ID,
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.CALENDAR_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.DESCRIPTION,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.ALL_DAY
        )

        // Calendars table.
        private val PROJECTION_CALENDAR = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_COLOR,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
        )

        // Attendees table.
        private val PROJECTION_CALENDAR_ATTENDEE = arrayOf(
            CalendarContract.Attendees._ID,
            CalendarContract.Attendees.ATTENDEE_NAME,
            CalendarContract.Attendees.ATTENDEE_EMAIL,
            CalendarContract.Attendees.ATTENDEE_RELATIONSHIP
        )

        // EmailAddress and Phone Number table in Android Contacts.
        private val PROJECTION_CALENDAR_ATTENDEE_CONTACT_DETAILS = arrayOf(
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Data.CONTACT_ID
        )

        // Address table in Android Contacts.
        private val PROJECTION_CALENDAR_ATTENDEE_ADDRESS = arrayOf(
            ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS
        )

        // Phone number table in Android Contacts.
        private val PROJECTION_CALENDAR_ATTENDEE_PHONE = arrayOf(
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )

        /**
         * Single.create defers the work, so no provider query runs until a subscriber arrives, and
         * every subscriber gets its own reader and its own queries.
         */
        fun execute(
            from: DateTime,
            to: DateTime
        ) = Single.create<Response.Body> { SystemCalendarReader(from, to, it).execute() }

        /**
         * NO_TITLE is both the fallback title and the marker isDisplayNull tests for, so an event
         * really titled "No Title" with no other content is dropped as blank.
         */
        private const val NO_TITLE = "No Title"
        private const val NO_NAME = "No Name"
    }

    /**
     * The container supplies the logger, the Context and, per address, a ForwardGeoCodeUseCase.
     */
    override val kodein: Kodein = Modules.container

    private val loggingController by instance<LoggingController>()
    private val context: Context by instance()

    /**
     * The getter queries the provider on every access and caches nothing; execute reads it once
     * into a local.
     */
    private val calendars: List<Response.Body.Calendar>
        get() {

            val systemCalendars = mutableListOf<Response.Body.Calendar>()
            val cursor = context.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                PROJECTION_CALENDAR,
                null,
                null,
                null
            )
            if (cursor?.moveToFirst() == true) {
                do {
                    val id = cursor.getInt(CalendarContract.Calendars._ID).toString()
                    val displayName = cursor.getString(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)

                    // For a small value such as 0x0000FF00 the hex string is "ff00", which
                    // padStart turns into "0000ff00", so the alpha slice still removes exactly two
                    // digits and the result is "#00FF00".
                    val systemHexColor = Integer.toHexString(cursor.getInt(CalendarContract.Calendars.CALENDAR_COLOR)).padStart(8, '0')
                    // CALENDAR_COLOR is an ARGB int, so its hex string carries the alpha byte
                    // first. For 0xFF3366CC the string is "ff3366cc", and dropping two characters
                    // gives "#3366CC". The string is padded to eight digits, so a zero colour gives
                    // "#000000".
                    val color = "#" + systemHexColor.substring(2).toUpperCase()
                    // color always starts with "#", so in practice only an empty id or a missing
                    // display name sends the row to the log instead of the list.
                    if (color.isNotNullOrEmpty() && id.isNotNullOrEmpty() && displayName.isNotNullOrEmpty()) {
                        systemCalendars.add(Response.Body.Calendar(id, displayName!!, color))
                    } else {
                        loggingController.e(this, "Failed to read calendar entry id: '$id', name: '$displayName', color: '$color'")
                    }
                } while (cursor.moveToNext())
            }
            // The query may return null; the moveToFirst == true check above skips the loop in
            // that case and closeSafe is called on the nullable cursor.
            cursor.closeSafe()
            return systemCalendars
        }

    /**
     * Both cursors live outside the try so the finally block can close them when a query or read
     * throws mid-loop; on the normal path each is closed in the flow and again in finally.
     */
    override fun execute() {
        var eventCursor: Cursor? = null
        var attendeeCursor: Cursor? = null

        try {

            val calendars = this.calendars
            val events = mutableListOf<Response.Body.Event>()

            // Construct the base URI for Instances table.
            val beginTime = from.milliseconds
            val endTime = to.milliseconds
            // The Instances URI takes the begin and end milliseconds as two appended path
            // segments, in that order; the provider then expands recurring events into one row per
            // occurrence in the window.
            val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
            ContentUris.appendId(builder, beginTime)
            ContentUris.appendId(builder, endTime)

            // Send the query.
            eventCursor = context.contentResolver.query(builder.build(),
                PROJECTION_CALENDAR_EVENT,
                null,
                null,
                "${CalendarContract.Instances.BEGIN} ASC")

            if (eventCursor?.moveToFirst() == true) {
                do {

                    val eventId = eventCursor.getLong(CalendarContract.Instances.EVENT_ID)

                    // Retrieve organizer and attendees
                    attendeeCursor = CalendarContract.Attendees.query(context.contentResolver,
                        eventId,
                        PROJECTION_CALENDAR_ATTENDEE)

                    // Extract organizer and attendees out of this cursor for a particular event.
                    val attendees = mutableListOf<Response.Body.Event.Attendee>()
                    // If several rows carry the organizer relationship and an email, the last one
                    // processed wins, because each overwrites this variable.
                    var organizer: Response.Body.Event.Attendee? = null
                    if (attendeeCursor.moveToFirst()) {

                        // This title is used only for the log line; the event's own title is read
                        // again further down.
                        val title = eventCursor.getString(CalendarContract.Instances.TITLE)?.trim() ?: NO_TITLE
                        loggingController.i(this, "Found ${attendeeCursor.count} attendees for event '$title' id $eventId.")
                        do {

                            loggingController.i(this, "Attendee id ${attendeeCursor.getString(CalendarContract.Attendees._ID)}, relationship ${attendeeCursor.getInt(CalendarContract.Attendees.ATTENDEE_RELATIONSHIP)}, name ${attendeeCursor.getString(CalendarContract.Attendees.ATTENDEE_NAME)}, email ${attendeeCursor.getString(CalendarContract.Attendees.ATTENDEE_EMAIL)}.")

                            // Rows without an email are skipped entirely and contribute neither an
                            // organizer nor an attendee.
                            val isOrganizer = attendeeCursor.getInt(CalendarContract.Attendees.ATTENDEE_RELATIONSHIP) == CalendarContract.Attendees.RELATIONSHIP_ORGANIZER
                            val attendeeEmail = attendeeCursor.getString(CalendarContract.Attendees.ATTENDEE_EMAIL)
                            attendeeEmail?.let {
                                // getAttendeeContactDetails never returns an empty list, so
                                // firstOrNull here always yields an attendee; one email matching
                                // two contacts adds two attendees for a non-organizer row.
                                val attendeeDetailsFound = getAttendeeContactDetails(it)
                                if (isOrganizer) {
                                    organizer = attendeeDetailsFound.firstOrNull()
                                } else {
                                    attendees.addAll(attendeeDetailsFound)
                                }
                            }
                        } while (attendeeCursor.moveToNext())
                    }
                    attendeeCursor.closeSafe()

                    val allDay = eventCursor.getBoolean(CalendarContract.Instances.ALL_DAY)
                    // The adjustments below only change all-day events; timed events keep the
                    // provider's BEGIN and END as read.
                    var begin = DateTime(eventCursor.getLong(CalendarContract.Instances.BEGIN))
                    var end = DateTime(eventCursor.getLong(CalendarContract.Instances.END))
                    // An all-day event running from midnight to the next midnight counts as
                    // multiDay here, because the two start-of-day values differ, so it takes the
                    // second branch: end snaps to its start of day, is shifted by offset and moved
                    // back one second.
                    val multiDay = begin.withTimeAtStartOfDay() != end.withTimeAtStartOfDay()
                    // The offset is taken from the current moment, so every event in the window is
                    // shifted by today's offset regardless of its own date.
                    val offset = DateTime().timeZoneOffset()

                    if (allDay) {
                        begin = begin.withTimeAtStartOfDay() - offset
                    }
                    // The one-second subtraction keeps end before the boundary that the shifted
                    // end lands on, so the event does not spill into the following day.
                    if (allDay && (!multiDay)) {
                        end -= offset
                        end = end.minusSeconds(1)
                    } else if (allDay && multiDay) {
                        end = end.withTimeAtStartOfDay() - offset
                        end = end.minusSeconds(1)
                    }
                    val title = eventCursor.getString(CalendarContract.Instances.TITLE)?.trim() ?: NO_TITLE
                    val description = eventCursor.getString(CalendarContract.Instances.DESCRIPTION)
                    // assign organizer if found
                    val organiser = organizer ?: getEventOrganizer(eventId)
                    val calendarId = eventCursor.getInt(CalendarContract.Instances.CALENDAR_ID).toString()
                    // An empty location string becomes null; otherwise the text is stored as the
                    // address, with the name and coordinate left empty for geoCode to fill.
                    val location = eventCursor.getString(CalendarContract.Instances.EVENT_LOCATION)?.takeIf { it.isNotNullOrEmpty() }?.let { Response.Body.SimpleLocation(null, it, null) }

                    val event = Response.Body.Event(title,
                        description,
                        organiser,
                        allDay,
                        begin,
                        end,
                        calendarId,
                        location,
                        attendees)

                    // Only add it if the event is not just a blank object with NO_TITLE
                    if (!isDisplayNull(event)) {
                        events.add(event)
                    }

                } while (eventCursor.moveToNext())
            }
            eventCursor.closeSafe()
            loggingController.i(this, "Read ${events.size} events")

            // The callback may run later on whatever thread the geocoding use case reports on,
            // after execute has returned and the finally block has closed the cursors.
            geoCode(Response.Body(from, to, calendars, events)) {
                emitter.tryOnSuccess(it)
            }
        } catch (throwable: Throwable) {
            // Any Throwable, including one raised while geoCode starts its lookups, is logged and
            // passed to tryOnError.
            loggingController.e(this, throwable)
            emitter.tryOnError(throwable)
        } finally {
            attendeeCursor.closeSafe()
            eventCursor.closeSafe()
        }
    }

    private fun getEventOrganizer(eventId: Long): Response.Body.Event.Attendee {
        val accountName = getAccountName(eventId)
        // The account name is looked up in contacts as if it were an email, so a matching contact
        // gives a named organizer with phone and address.
        return accountName?.let { getAttendeeContactDetails(it).firstOrNull() } ?: Response.Body.Event.Attendee(NO_NAME, null, null, null)
    }

    private fun getAccountName(eventId: Long): String? {
        var array: String? = null
        // eventId is a Long, so splicing it into the selection needs no quoting; SQLite accepts
        // "==" as equality.
        val calCursor: Cursor? = context.contentResolver.query(CalendarContract.Events.CONTENT_URI,
            arrayOf(CalendarContract.Events._ID, CalendarContract.Events.ACCOUNT_NAME),
            CalendarContract.Events._ID + " == " + eventId,
            null,
            null)

        if (calCursor?.moveToFirst() == true) {
            // array keeps its null start value unless the wrapped read assigns it.
            tryLazyLogged(this, loggingController) {
                array = calCursor.getString(CalendarContract.Events.ACCOUNT_NAME)
            }
        }
        calCursor.closeSafe()
        return array
    }

    // A blank event has no title, description, attendees or location
    private fun isDisplayNull(event: Response.Body.Event): Boolean {
        // The organizer is not part of the test, so an event with only an organizer still counts
        // as blank.
        return event.title == NO_TITLE &&
                event.description.isNullOrEmpty() &&
                event.attendees.isEmpty() &&
                event.location == null
    }

    /**
     * Locations are gathered into a set, so equal locations shared by several events or attendees
     * are geocoded once and the completion count below counts distinct locations.
     */
    private fun geoCode(body: Response.Body, callback: (Response.Body) -> Unit) {
        val locations = mutableSetOf<Response.Body.SimpleLocation>()
        body.events.forEach { event ->
            event.organizer.location?.let { locations.add(it) }
            event.location?.let { locations.add(it) }
            event.attendees.forEach { attendee -> attendee.location?.let { locations.add(it) } }
        }

        // With no locations the callback runs synchronously and no use case is created.
        if (locations.isEmpty()) {
            callback(body)
            return
        }

        val geoCodedLocations = mutableMapOf<Response.Body.SimpleLocation, Response.Body.SimpleLocation>()
        locations.forEach { location ->
            geoCode(location) { geoCodedLocation ->
                geoCodedLocations[location] = geoCodedLocation

                // Keys are the original distinct locations, so with three locations the map
                // reaches size three only on the third reply and the body is built once all are
                // in; addressless locations reply synchronously during the forEach.
                if (geoCodedLocations.size == locations.size) {
                    callback.invoke(body.updateBodyLocations(geoCodedLocations))
                }
            }
        }
    }

    /**
     * A location with a null or empty address is returned unchanged, so it still counts toward
     * completion in the body-level geoCode.
     */
    private fun geoCode(location: Response.Body.SimpleLocation, callback: (Response.Body.SimpleLocation) -> Unit) {
        if (location.address.isNullOrEmpty()) {
            callback.invoke(location)
            return
        }

        // A use case instance is fetched from the container for each location that has an address.
        val forwardGeoCodeUseCase: ForwardGeoCodeUseCase = kodein.direct.Instance(TT(ForwardGeoCodeUseCase::class), null)
        forwardGeoCodeUseCase.execute(ForwardGeoCodeUseCase.Parameters(location.address!!), object : DefaultObservableUseCaseObserver<Location>() {

            // Only the first onNext is used; later emissions for the same address are ignored so
            // the location is not counted twice.
            var hasResult = false

            override fun onError(error: Throwable) {
                super.onError(error)
                loggingController.w(this@SystemCalendarReader, "$location failed to retrieve result ${error.message}")
                // Passing the original location on error keeps the completion count moving, so one
                // failed address does not hold back the whole body.
                callback.invoke(location)
            }

            override fun onNext(result: Location) {
                super.onNext(result)

                if (hasResult) return
                hasResult = true

                callback.invoke(location.copy(coordinate = result.geoCoordinate))
            }
        })
    }

    /**
     * Each original location is swapped for its geocoded copy; an attendee location missing from
     * the map is replaced by the event location, while the event and organizer fall back to their
     * own values.
     */
    private fun Response.Body.updateBodyLocations(geoCodedLocations: MutableMap<Response.Body.SimpleLocation, Response.Body.SimpleLocation>): Response.Body {
        val updatedEvents = events.map { event ->
            val updatedAttendees = event.attendees.map { attendee ->
                attendee.location?.let { attendeeLocation ->
                    attendee.copy(location = geoCodedLocations[attendeeLocation] ?: event.location)
                } ?: attendee
            }
            event.copy(
                location = event.location?.let { geoCodedLocations[it] ?: it },
                organizer = event.organizer.location?.let {
                    event.organizer.copy(location = geoCodedLocations[it] ?: it)
                } ?: event.organizer,
                attendees = updatedAttendees
            )
        }
        return copy(events = updatedEvents)
    }


    /**
     * Phone.NUMBER names the generic DATA1 column, the same column that holds email addresses, so
     * the selection matches data rows whose DATA1 equals the email; sqlEscapeString quotes it so
     * any apostrophe in the address cannot break the clause.
     */
    private fun getAttendeeContactDetails(emailAddress: String): MutableList<Response.Body.Event.Attendee> {
        // ContactsContract.Data table for Emails and Phone number gets generic data that cloud be Blob, Text and Binary data
        // Search for that data through email address for our purpose.
        var contactCursor = context.contentResolver.query(ContactsContract.Data.CONTENT_URI,
            PROJECTION_CALENDAR_ATTENDEE_CONTACT_DETAILS,
            ContactsContract.CommonDataKinds.Phone.NUMBER + " = " + DatabaseUtils.sqlEscapeString(emailAddress),
            null,
            null)
        val attendees = mutableListOf<Response.Body.Event.Attendee>()

        contactCursor?.let {
            if (it.moveToFirst()) {
                do {
                    // CONTACT_ID is a unique id for a contact across Android System Contacts.
                    // It is possible to return more than one value if the user has stored multiple contacts with the same emails.
                    val contactId = it.getString(ContactsContract.Data.CONTACT_ID)
                    // Rows without a contact id are skipped; each kept row adds one attendee whose
                    // name falls back to the email.
                    contactId?.let { id ->
                        val displayName = it.getString(ContactsContract.Data.DISPLAY_NAME)
                        attendees.add(Response.Body.Event.Attendee(displayName ?: emailAddress,
                            emailAddress,
                            getPhoneNumberForContactId(id),
                            getLocationForContactId(id)))
                    }
                } while (it.moveToNext())
                contactCursor.closeSafe()

                // If there's no entry with matching contact details, return a guest with the email address as name
                if (attendees.isEmpty()) {
                    attendees.add(Response.Body.Event.Attendee(emailAddress, emailAddress, null, null))
                }
                return attendees
            }
        }

        // Reached when the query returned null or no rows; the guest fallback ensures the list is
        // never empty.
        contactCursor.closeSafe()
        attendees.add(Response.Body.Event.Attendee(emailAddress, emailAddress, null, null))
        return attendees
    }

    // Return the formatted address of an attendee if found.
    // ContactsContract.CommonDataKinds.StructuredPostal holds information about address.
    private fun getLocationForContactId(contactId: String): Response.Body.SimpleLocation? {
        // contactId comes from the CONTACT_ID column and is inserted unquoted; the result is null
        // when there is no postal row, the address is empty, or the query throws.
        return context.contentResolver.queryFirstRowOrNull(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
            PROJECTION_CALENDAR_ATTENDEE_ADDRESS,
            "${ContactsContract.Data.CONTACT_ID} = $contactId",
            null,
            null) {
            val name = it.getString(ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME)
            val address = it.getString(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)
            if (address.isNotNullOrEmpty()) Response.Body.SimpleLocation(name,
                address,
                null) else null
        }
    }

    // Return the phone number of an attendee if found
    // ContactsContract.CommonDataKinds.Phone table holds all phone numbers of a particular attendee
    private fun getPhoneNumberForContactId(contactId: String): String? {

        // Only the first phone row is used; a contact with several numbers yields whichever the
        // provider returns first.
        return context.contentResolver.queryFirstRowOrNull(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            PROJECTION_CALENDAR_ATTENDEE_PHONE,
            "${ContactsContract.Data.CONTACT_ID} = $contactId",
            null,
            null) {
            it.getString(ContactsContract.CommonDataKinds.Phone.NUMBER)
        }
    }

    /**
     * Returns the callback's value for the first row, or null when the query returns null, has no
     * rows or throws any Exception, including one thrown by the callback; the cursor is closed in
     * every case. The query goes through the reader's own context resolver.
     */
    private fun <T> ContentResolver.queryFirstRowOrNull(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        callback: ((Cursor) -> T?)
    ): T? {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(uri,
                projection,
                selection,
                selectionArgs,
                sortOrder)
            cursor?.let {
                if (it.moveToFirst()) {
                    callback(it)
                } else null
            }
        } catch (exception: Exception) {
            null
        } finally {
            cursor.closeSafe()
        }
    }
}
