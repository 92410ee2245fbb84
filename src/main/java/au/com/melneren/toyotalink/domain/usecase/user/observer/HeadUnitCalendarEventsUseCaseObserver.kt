package au.com.melneren.toyotalink.domain.usecase.user.observer

import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.usecase.observer.ParameterizedMappedSingleUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.calendar.Response
import au.com.melneren.toyotalink.domain.microserver.data.ContentType

/**
 * Base class for use case observers that map calendar events to the formatted string response
 * of the Head Unit REST API, in the [contentType] the subclass answers with.
 *
 * @param [mapper] The mapper to use to map the data to the response format
 */
abstract class HeadUnitCalendarEventsUseCaseObserver(
    override val mapper: ParameterizedDataMapper<Response.Body, String, ParameterizedDataMapper.Parameters<ContentType>>,
) : ParameterizedMappedSingleUseCaseObserver<Response.Body, String, ParameterizedDataMapper.Parameters<ContentType>>() {

    /**
     * The requested format. Must be one of the ContentType enum values.
     */
    abstract val contentType: ContentType

    override val parameters: ParameterizedDataMapper.Parameters<ContentType>
        get() = ParameterizedDataMapper.Parameters(contentType)
}
