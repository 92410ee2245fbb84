package au.com.melneren.toyotalink.domain.usecase.user.observer

import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.usecase.observer.ParameterizedMappedSingleUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.MicroserverModuleResponseMetadata
import au.com.melneren.toyotalink.domain.data.model.calendar.Response

/**
 * Base class for use case observers that map calendar events, with the response [metadata], to
 * the formatted string response of the Head Unit REST API.
 *
 * @param [mapper] The mapper to use to map the data to the response format, as looked up untyped
 * (the calendar events to XML mapper)
 */
abstract class HeadUnitCalendar2EventsUseCaseObserver(
    private val metadata: MicroserverModuleResponseMetadata,
    mapper: ParameterizedDataMapper<*, *, *>,
) : ParameterizedMappedSingleUseCaseObserver<Response.Body, String, ParameterizedDataMapper.Parameters<MicroserverModuleResponseMetadata>>() {

    @Suppress("UNCHECKED_CAST")
    override val mapper = mapper as ParameterizedDataMapper<Response.Body, String, ParameterizedDataMapper.Parameters<MicroserverModuleResponseMetadata>>

    override val parameters: ParameterizedDataMapper.Parameters<MicroserverModuleResponseMetadata>
        get() = ParameterizedDataMapper.Parameters(metadata)
}
