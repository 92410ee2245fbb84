package au.com.melneren.toyotalink.domain.deprecated.usecase.observer

import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.usecase.observer.ParameterizedMappedSingleUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.microserver.data.ContentType

/**
 * Base class for all use case observers that map a list of [Trip] objects to the formatted string
 * response as used by the Head Unit REST API.
 *
 * @param [contentType] The requested format. Must be one of the ContentType enum values.
 * @param [currentCoordinate] The current coordinate use for calculating trip distances.
 * @param [mapper] The mapper to use to map the data to the response format
 */
abstract class FormattedGetTripsUseCaseObserver(
    private val contentType: ContentType,
    private val currentCoordinate: GeoCoordinate?,
    override val mapper: ParameterizedDataMapper<List<Trip>, String, ParameterizedDataMapper.Parameters2<ContentType, NullableValue<GeoCoordinate>>>,
) : ParameterizedMappedSingleUseCaseObserver<List<Trip>, String, ParameterizedDataMapper.Parameters2<ContentType, NullableValue<GeoCoordinate>>>() {

    /**
     * The parameters to use when mapping the input data to the output data format
     */
    override val parameters: ParameterizedDataMapper.Parameters2<ContentType, NullableValue<GeoCoordinate>>
        get() = ParameterizedDataMapper.Parameters2(contentType, NullableValue(currentCoordinate))

}
