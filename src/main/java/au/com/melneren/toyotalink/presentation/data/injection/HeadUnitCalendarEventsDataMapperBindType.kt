package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.toyotalink.domain.data.model.calendar.Response
import au.com.melneren.toyotalink.domain.microserver.data.ContentType
import org.kodein.di.TypeReference

/**
 * Matches the metadata variant except for the parameter type, so ContentType alone keeps these
 * keys apart.
 */
class HeadUnitCalendarEventsDataMapperBindType :
    TypeReference<ParameterizedDataMapper<Response.Body, String, ParameterizedDataMapper.Parameters<ContentType>>>()
