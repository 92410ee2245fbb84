/*
 * Holds the app's dependency host, built from CommonModule, RepositoryModule and MicroServerModule
 * in that order, together with tag keys and the application reference.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.injection.DependencyHost
import au.com.melneren.toyotalink.presentation.Application

object Modules : DependencyHost(
  listOf(
    CommonModule,
    RepositoryModule,
    MicroServerModule
  )
) {
  enum class Tag {
    ERROR_NO_DATA_AVAILABLE,
    ERROR_NO_DATA_AVAILABLE_RETRY,
    DATE_TIME_NOW,
    MAP_SESISON_ID,
    FORMATTED_ROUTE_SUMMARY_DATA_MAPPER,
    HEAD_UNIT_GET_CURRENT_TRIP_DATA_MAPPER,
    HEAD_UNIT_GET_TRIPS_DATA_MAPPER,
    HEAD_UNIT_ANALYTICS_EVENTS_DATA_MAPPER,
    HEAD_UNIT_CALENDAR_EVENTS_DATA_MAPPER,
    HEAD_UNIT_CALENDAR2_EVENTS_DATA_MAPPER
  }

  /**
   * Must be assigned before its first read, or Kotlin throws UninitializedPropertyAccessException.
   */
  lateinit var applicationContext: Application
}
