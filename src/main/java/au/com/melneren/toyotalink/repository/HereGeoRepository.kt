/*
 * Provides geo lookups through the HERE mobile SDK on top of CommonGeoRepository. The last known
 * position is read on subscription from the positioning manager, and any failure is turned into
 * NoDataException. Route calculation runs RouteCalculator once per option, caches each result, and
 * wraps it with its option. The results are then zipped into one list in the same order as
 * routeOptions. With no options, zip has no sources and completes without emitting a list.
 */
package au.com.melneren.toyotalink.repository

import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import au.com.melneren.support.kotlin.data.exception.NoDataException
import au.com.melneren.support.kotlin.extension.cacheFor
import au.com.melneren.support.kotlin.extension.toUseCaseSource
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.ObservableUseCaseSource
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Route
import au.com.melneren.toyotalink.domain.data.model.geo.RouteOptions
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.repository.native_.CommonGeoRepository
import au.com.melneren.toyotalink.repository.data.model.HereRouteWrapper
import au.com.melneren.toyotalink.repository.extension.here.toToyotaLinkGeoCoordinate
import au.com.melneren.toyotalink.repository.reader.geo.RouteCalculator

import com.here.android.mpa.common.MapEngine
import com.here.android.mpa.common.PositioningManager

import io.reactivex.Observable

class HereGeoRepository(
    coroutineLauncher: CoroutineLauncher,
    settings: SimpleDataStore,
    loggingController: LoggingController,
    apiKey: String,
    brand: String,
    toyotaLinkBaseUrl: String
) : CommonGeoRepository(coroutineLauncher, settings, loggingController, apiKey, brand, toyotaLinkBaseUrl) {

    /**
     * This is a getter, so each access builds a new Observable, and fromCallable defers the read
     * until subscription.
     */
    override val lastKnownCoordinate: ObservableUseCaseSource<GeoCoordinate>
        get() = Observable
            .fromCallable {
                val errorMessage = "No data available"
                try {
                    // The positioning manager is only read once the HERE map engine is
                    // initialized.
                    if (!MapEngine.isInitialized()) {
                        throw NoDataException(errorMessage)
                    }

                    val positioningManager = PositioningManager.getInstance()
                    val lastKnownPosition = positioningManager.lastKnownPosition
                    val geoCoordinate = lastKnownPosition.coordinate

                    return@fromCallable geoCoordinate.toToyotaLinkGeoCoordinate()
                } catch (e: Throwable) {
                    throw NoDataException(e.message ?: errorMessage)
                }
            }
            .toUseCaseSource()

    // Geo
    override fun calculateRoutes(
        waypoints: List<GeoCoordinate>,
        routeOptions: List<RouteOptions>
    ): ObservableUseCaseSource<List<Route>> =
        routeOptions
            .map { item ->
                this
                    .calculateRoute(waypoints, item)
                    .map { route -> HereRouteWrapper(route, item) }
            }
            .let { Observable.zip(it) { items -> items.map { item -> item as Route } } }
            .toUseCaseSource()

    /**
     * The cache key joins the waypoint list's hashCode with the options' string form, so the same
     * waypoints with a different option get a separate entry. The timeout of 5 * 60 * 1000 is
     * 300000 ms, or five minutes.
     */
    private fun calculateRoute(
        waypoints: List<GeoCoordinate>,
        routeOptions: RouteOptions
    ): Observable<com.here.android.mpa.routing.Route> =
        RouteCalculator
            .execute(waypoints, routeOptions)
            .cacheFor(
                "HereGeoRepository.calculateRoute(waypoints: ${waypoints.hashCode()}, routeOptions: $routeOptions)",
                timeoutMilliseconds = 5 * 60 * 1000L
            )
}
