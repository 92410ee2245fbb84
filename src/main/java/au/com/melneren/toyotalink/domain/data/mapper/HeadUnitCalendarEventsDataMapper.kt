/*
 * Converts a calendar response body into a text payload for a head unit, as either JSON or XML.
 * map turns each source event into a nested Event through the fromEvent, fromDateTime and
 * fromAttendee factories, then wraps the result in a HeadUnitCalendarEvents marked as synced. The
 * content type in the parameters picks the encoder. The serializable classes fix the field names
 * and shapes the head unit receives, so renaming a property changes the output.
 */
package au.com.melneren.toyotalink.domain.data.mapper

import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.data.serialization.JsonSerializer
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.plusHours
import au.com.melneren.toyotalink.domain.data.model.calendar.Response
import au.com.melneren.toyotalink.domain.extension.encodeToXmlString
import au.com.melneren.toyotalink.domain.microserver.data.ContentType
import kotlinx.serialization.Serializable

/**
 * Map data from [Response]
 * to a head unit formatted String
 */


class HeadUnitCalendarEventsDataMapper :
    ParameterizedDataMapper<Response.Body, String, ParameterizedDataMapper.Parameters<ContentType>>() {
    /**
     * Builds the whole payload from scratch on each call. Events keep the order they have in the
     * source.
     */
    override fun map(
        source: Response.Body, parameters: ParameterizedDataMapper.Parameters<ContentType>,
    ): String {
        val json = JsonSerializer.get()

        // An empty source event list still yields a payload, with an empty event list and
        // hasSynced true.
        val events: List<HeadUnitCalendarEvents.Event> = source.events.map {
            HeadUnitCalendarEvents.Event.fromEvent(it)
        }

        // hasSynced is always true in output built here.
        val headUnitCalendarEvents = HeadUnitCalendarEvents(
            hasSynced = true,
            calendarEventss = events
        )

        // The ContentType value carried in the parameters selects the encoder.
        val output = when (parameters.value) {
            // The property is declared as calendarEventss, so the JSON text is rewritten to use
            // the key calendarEvents. This rewrite runs only on the JSON branch.
            ContentType.JSON -> json.encodeToString(
                HeadUnitCalendarEvents.serializer(),
                headUnitCalendarEvents
            ).replace("calendarEventss", "calendarEvents")
            // The XML is produced through the same Json instance, with response as the root tag.
            ContentType.XML -> json.encodeToXmlString(
                HeadUnitCalendarEvents.serializer(),
                headUnitCalendarEvents, rootTag = "response"
            ) { false }
        }
        return output
    }

    /**
     * Entity used to serialise content in 'HeadUnit format'.
     */

    @Serializable
    data class HeadUnitCalendarEvents(
        val hasSynced: Boolean,
        val calendarEventss: List<Event>,
    ) {
        /**
         * Locations are flattened into separate strings. Times become a date part and a time part.
         */
        @Serializable
        data class Event(
            val eventTitle: String,
            val eventDescription: String?,
            val eventStartTime: StringDateTime,
            val eventEndTime: StringDateTime,
            val eventPhoneNumber: List<String>,
            val eventLocationLat: String,
            val eventLocationLong: String,
            val eventLocationAddress: String?,
            val eventFrom: String,
            val eventToList: List<Attendee>,
            val time: EmptyObject,
            val distance: EmptyObject,
        ) {
            /**
             * Has no properties, so JSON encodes it as an empty object, {}. time and distance are
             * always sent this way.
             */
            @Serializable
            class EmptyObject()

            /**
             * The UTC property holds the date formatted as "dd MMMM yyyy". ShortFormat holds the
             * 12-hour clock time with an AM/PM marker.
             */
            @Serializable
            data class StringDateTime(
                val UTC: String,
                val ShortFormat: String,
            ) {
                companion object {
                    fun fromDateTime(dateTime: DateTime): StringDateTime {
                        return StringDateTime(
                            UTC = dateTime.toString(
                                "dd MMMM yyyy"
                            ),
                            ShortFormat = dateTime.toString(
                                "hh:mm a"
                            )
                        )
                    }
                }
            }

            /**
             * Phone numbers are a list, but fromAttendee puts at most one entry in it.
             */
            @Serializable
            data class Attendee(
                val personName: String,
                val personEmailAddress: String?,
                val personContactNo: List<String>,
            ) {
                companion object {
                    /**
                     * A null phone number gives an empty list. A present one gives a list with
                     * that single number.
                     */
                    fun fromAttendee(attendee: Response.Body.Event.Attendee) = Attendee(
                        personName = attendee.name,
                        personEmailAddress = attendee.emailAddress,
                        personContactNo = mutableListOf<String>().apply { attendee.phoneNumber?.let { add(it) } }
                    )
                }
            }

            companion object {
                /**
                 * A missing end time defaults to the start plus one hour, so a 09:00 start ends at
                 * 10:00. When the location or its coordinate is missing, latitude, longitude and
                 * address become empty strings rather than null. eventPhoneNumber is always empty.
                 */
                fun fromEvent(event: Response.Body.Event) = Event(
                    eventTitle = event.title,
                    eventDescription = event.description,
                    eventStartTime = StringDateTime.fromDateTime(event.startDateTime),
                    eventEndTime = StringDateTime.fromDateTime(event.endDateTime
                        ?: event.startDateTime.plusHours(1)/*default period of 1 hour*/),
                    eventPhoneNumber = emptyList(),
                    eventLocationLat = event.location?.coordinate?.latitude?.toString() ?: "",
                    eventLocationLong = event.location?.coordinate?.longitude?.toString() ?: "",
                    eventLocationAddress = event.location?.address ?: "",
                    eventFrom = event.organizer.emailAddress ?: event.organizer.name,
                    //Prefer the organizer's email address over the name.
                    eventToList = event.attendees.map { Attendee.fromAttendee(it) },
                    time = EmptyObject(),
                    distance = EmptyObject(),
                )
            }
        }

        companion object
    }
}
