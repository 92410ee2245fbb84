/*
 * Models a serialized calendar response: a metadata envelope plus a body holding a date range,
 * calendars and events, each event pointing at a calendar through calendarId. Every class freezes
 * itself in its init block, and the classes that hold lists also freeze those lists. Because
 * children are constructed before their parents, a deserialized tree is frozen from the leaves
 * upward.
 */
package au.com.melneren.toyotalink.domain.data.model.calendar

import au.com.melneren.support.kotlin.freeze
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.toyotalink.domain.data.model.MicroserverModuleResponseMetadata
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import kotlinx.serialization.Serializable

/*!
 * Various Calendar Response models.
 */
@Serializable
class Response(
	val metadata : MicroserverModuleResponseMetadata,
	val body : Body
)
{
	init { this.freeze() }

	@Serializable
	data class Body (
		@Serializable(DateTime.Serializers.IS08601::class)
		val rangeFromDateTime : DateTime,
		@Serializable(DateTime.Serializers.IS08601::class)
		val rangeToDateTime : DateTime,
		val calendars : List<Calendar>,
		val events : List<Event>
	)
	{
		/**
		 * The Calendar and Event elements froze themselves when they were constructed, so this
		 * step only adds freezing of the list objects.
		 */
		init {
			this.freeze()
			this.calendars.freeze()
			this.events.freeze()
		}

		@Serializable
		data class Calendar (
			val id : String,
			val name : String,
			val color : String
		)
		{
			init { this.freeze() }
		}

		/**
		 * startDateTime is required but endDateTime may be null.
		 */
		@Serializable
		data class Event (
			val title : String,
			val description : String?,
			val organizer : Attendee,
			val allDay : Boolean,
			@Serializable(DateTime.Serializers.IS08601::class)
			val startDateTime : DateTime,
			@Serializable(DateTime.Serializers.IS08601::class)
			val endDateTime : DateTime?,
			val calendarId : String,
			val location : SimpleLocation?,
			val attendees : List<Attendee>
		)
		{
			init {
				this.freeze()
				this.attendees.freeze()
			}

			@Serializable
			data class Attendee (
				val name : String,
				val emailAddress : String?,
				val phoneNumber : String?,
				val location : SimpleLocation?
			)
			{
				init { this.freeze() }
			}
		}

		/**
		 * Every field is nullable, so a location can carry just a name, an address or a
		 * coordinate.
		 */
		@Serializable
		data class SimpleLocation (
			val name : String?,
			val address : String?,
			val coordinate : GeoCoordinate?
		)
		{
			init { this.freeze() }
		}
	}
}
