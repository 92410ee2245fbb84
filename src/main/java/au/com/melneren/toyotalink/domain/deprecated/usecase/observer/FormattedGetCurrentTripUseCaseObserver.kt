package au.com.melneren.toyotalink.domain.deprecated.usecase.observer

import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.usecase.observer.ParameterizedMappedSingleUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.microserver.data.ContentType

/**
 * Base class for all use case observers that map a [Trip.Current] object to the formatted string
 * response as used by the Head Unit REST API.
 *
 * @param [contentType] The requested format. Must be one of the ContentType enum values.
 * @param [mapper] The mapper to use to map the data to the response format
 */
abstract class FormattedGetCurrentTripUseCaseObserver(
    private val contentType: ContentType,
    override val mapper: ParameterizedDataMapper<NullableValue<Trip.Current>, NullableValue<String>, ParameterizedDataMapper.Parameters<ContentType>>,
) : ParameterizedMappedSingleUseCaseObserver<NullableValue<Trip.Current>, NullableValue<String>, ParameterizedDataMapper.Parameters<ContentType>>() {

    /**
     * The parameters to use when mapping the input data to the output data format
     */
    override val parameters: ParameterizedDataMapper.Parameters<ContentType>
        get() = ParameterizedDataMapper.Parameters(contentType)

}
