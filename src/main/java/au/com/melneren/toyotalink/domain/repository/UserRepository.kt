/*
 * Gathers user- and device-level operations: app version and update check, parking expiry,
 * headunit configuration, connection and status, calendar events, and current and past trips.
 * Reads come back as SingleUseCaseSource and writes as CompletableUseCaseSource; getAppVersion
 * alone returns its value directly. Where a getter wraps its result in NullableValue, the matching
 * setter takes a nullable argument.
 */
package au.com.melneren.toyotalink.domain.repository

import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.usecase.CompletableUseCaseSource
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.toyotalink.domain.data.model.HeadunitConfiguration
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.data.model.calendar.Response
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.data.model.user.AppUpdateDetail
import au.com.melneren.toyotalink.domain.data.model.user.HeadunitStatus
import au.com.melneren.toyotalink.domain.data.model.user.Version

interface UserRepository {
    fun getAppVersion(): Version
    fun checkForAppUpdate(): SingleUseCaseSource<NullableValue<AppUpdateDetail>>
    fun getParkingExpiryTime(): SingleUseCaseSource<NullableValue<DateTime>>
    fun setParkingExpiryTime(time: DateTime?): CompletableUseCaseSource
    fun setHeadunitConfiguration(headunitConfiguration: HeadunitConfiguration?): CompletableUseCaseSource
    fun setHeadunitConnected(value: Boolean): CompletableUseCaseSource
    /**
     * Reports only completion or an error, with no value emitted.
     */
    fun verifyHeadunitSupportsNavigation(): CompletableUseCaseSource
    fun getHeadunitStatus(): SingleUseCaseSource<HeadunitStatus>
    fun getCalendarEvents(from: DateTime, to: DateTime): SingleUseCaseSource<Response.Body>
    fun getCurrentTrip(): SingleUseCaseSource<NullableValue<Trip.Current>>
    fun setCurrentTrip(trip: Trip.Current?): CompletableUseCaseSource
    /**
     * Trips are read and written as a whole list, not one entry at a time.
     */
    fun getTrips(): SingleUseCaseSource<List<Trip>>
    fun setTrips(trips: List<Trip>): CompletableUseCaseSource
}
