package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.microserver.data.ContentType
import org.kodein.di.TypeReference

/**
 * The subclass keeps this nested generic type, including both Parameters2 arguments, available at
 * runtime so Kodein can key on it.
 */
class HeadUnitGetTripsDataMapperBindType :
    TypeReference<ParameterizedDataMapper<List<Trip>, String, ParameterizedDataMapper.Parameters2<ContentType, NullableValue<GeoCoordinate>>>>()
