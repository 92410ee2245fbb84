/*
 * Builds the XML response string for head-unit calendar requests: each event's attendees are
 * reordered so those with a phone number come first, then the body is wrapped with the given
 * response metadata and encoded under a response root tag.
 */
package au.com.melneren.toyotalink.domain.data.mapper

import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.data.serialization.JsonSerializer
import au.com.melneren.toyotalink.domain.data.model.MicroserverModuleResponseMetadata
import au.com.melneren.toyotalink.domain.data.model.calendar.Response
import au.com.melneren.toyotalink.domain.extension.encodeToXmlString

class HeadUnitCalendar2EventsDataMapper : ParameterizedDataMapper<
        Response.Body,
        String,
        ParameterizedDataMapper.Parameters<MicroserverModuleResponseMetadata>
        >() {

    override fun map(
        body: Response.Body,
        parameters: Parameters<MicroserverModuleResponseMetadata>,
    ): String {
        val json = JsonSerializer.get()

        // Attendees with a phone number are sorted to the top of the list.
        val sortedEvents = body.events.map {
            // sortedBy is stable, so within each group, with or without phone, attendees keep
            // their original order; null and empty phone numbers both count as missing.
            it.copy(
                attendees = it.attendees.sortedBy { attendee -> if (attendee.phoneNumber.isNullOrEmpty()) 1 else 0 }
            )
        }
        // Encode as XML
        return json.encodeToXmlString(
            serializer = Response.serializer(),
            value = Response(
                metadata = parameters.value,
                body = body.copy(events = sortedEvents)
            ),
            rootTag = "response"
        )
    }
}
