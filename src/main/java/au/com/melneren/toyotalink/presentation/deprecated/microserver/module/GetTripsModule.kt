/*
 * Answers the head unit's trips request. It first picks a reference coordinate from the "lat" and
 * "long" query parameters. If those are not both usable, it falls back to the last known
 * coordinate, and if that lookup fails it uses no coordinate at all. getTrips then loads the trips
 * and maps them, together with the content type and that coordinate, into a single string. It
 * replies OK with that string, or replies with a server error status if loading or mapping fails.
 */
package au.com.melneren.toyotalink.presentation.deprecated.microserver.module

import au.com.melneren.support.android.extension.getQueryParameter
import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.observer.DefaultObservableUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.deprecated.usecase.observer.FormattedGetTripsUseCaseObserver
import au.com.melneren.toyotalink.domain.microserver.data.ContentType
import au.com.melneren.toyotalink.domain.microserver.data.MicroServerHTTPStatusCode
import au.com.melneren.toyotalink.domain.usecase.geo.GetLastKnownCoordinateUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetTripsUseCase
import au.com.melneren.toyotalink.presentation.data.injection.Modules
import au.com.melneren.toyotalink.presentation.microserver.module.BaseModule
import com.dalvavan.microserver.MSModuleFactory
import org.kodein.di.direct
import org.kodein.di.erased.instance as erasedInstance
import org.kodein.di.generic.instance

class GetTripsModule : BaseModule(useJsonpWrapper = false
) {

    override val apiName: String = "getMyTrips"

    private val getTripsUseCase: GetTripsUseCase by instance()

    private val getLastKnownCoordinateUseCase: GetLastKnownCoordinateUseCase by instance()

    private val loggingController: LoggingController by instance()

    /**
     * Each call to create builds a new module, so the request URI and coordinate are read fresh
     * for every request.
     */
    class Factory : MSModuleFactory {

        override fun create(): GetTripsModule = GetTripsModule()
    }

    override fun onExecute() {

        // A coordinate supplied by the head unit takes priority over the device's last known
        // position.
        val headunitGeoCoordinate = getHeadunitGeoCoordinate()

        if (headunitGeoCoordinate != null) {
            getTrips(headunitGeoCoordinate)
        } else {
            // The fallback reports its outcome asynchronously, and getTrips is called from the
            // callbacks. Each emitted coordinate starts its own getTrips call and reply.
            getLastKnownCoordinateUseCase.execute(observer = object : DefaultObservableUseCaseObserver<GeoCoordinate>() {

                override fun onError(error: Throwable) {
                    // Losing the location does not fail the request: trips are still loaded and
                    // mapped without a reference coordinate.
                    getTrips(currentCoordinate = null)
                }

                override fun onNext(result: GeoCoordinate) {
                    getTrips(result)
                }
            })
        }
    }

    /**
     * Both values must be present and parse as Double, otherwise this returns null. For example,
     * "lat=-37.81&long=144.96" gives a coordinate, while "lat=-37.81" alone or "long=abc" gives
     * null.
     */
    private fun getHeadunitGeoCoordinate(): GeoCoordinate? {

        val headUnitLatitude = getRequestUri()
                .getQueryParameter("lat", true)
                ?.toDoubleOrNull()

        val headUnitLongitude = getRequestUri()
                .getQueryParameter("long", true)
                ?.toDoubleOrNull()

        return if (headUnitLatitude != null && headUnitLongitude != null) {
            GeoCoordinate(latitude = headUnitLatitude, longitude = headUnitLongitude)
        } else {
            null
        }
    }

    private fun getTrips(currentCoordinate: GeoCoordinate?) {

        // Looked up by tag on every call. Its two parameters are the response content type and the
        // coordinate, which may be absent, passed on by the observer below.
        val formattedGetTripsDataMapper = kodein.direct.erasedInstance<ParameterizedDataMapper<List<Trip>, String, ParameterizedDataMapper.Parameters2<ContentType, NullableValue<GeoCoordinate>>>>(Modules.Tag.HEAD_UNIT_GET_TRIPS_DATA_MAPPER)

        getTripsUseCase.execute(observer = object : FormattedGetTripsUseCaseObserver(
                currentCoordinate = currentCoordinate,
                contentType = responseContentType,
                mapper = formattedGetTripsDataMapper) {

            // Logged against this module and answered with a server error status, so the request
            // does not go unanswered.
            override fun onError(error: Throwable) {
                loggingController.e(this@GetTripsModule, error)
                respondToMicroServer(MicroServerHTTPStatusCode.SERVER_ERROR)
            }

            // The mapped string is sent as the body of an OK reply.
            override fun onResultMapped(result: String) {
                respondToMicroServer(MicroServerHTTPStatusCode.OK, result)
            }
        })
    }
}
