/*
 * Type token for ReverseGeoCodeUseCase, the key under which RepositoryModule binds its singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.ReverseGeoCodeUseCase
import org.kodein.di.TypeReference

class ReverseGeoCodeUseCaseBinding : TypeReference<ReverseGeoCodeUseCase>()
