package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.toyotalink.domain.data.model.MicroserverModuleResponseMetadata
import au.com.melneren.toyotalink.domain.data.model.calendar.Response
import org.kodein.di.TypeReference

/**
 * Same input and output as the ContentType variant; only the Parameters argument distinguishes the
 * two keys.
 */
class HeadUnitCalendar2EventsDataMapperBindType :
    TypeReference<ParameterizedDataMapper<Response.Body, String, ParameterizedDataMapper.Parameters<MicroserverModuleResponseMetadata>>>()
