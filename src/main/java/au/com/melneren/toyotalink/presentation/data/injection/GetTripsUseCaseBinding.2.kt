package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetTripsUseCase
import org.kodein.di.TypeReference

/**
 * The subclass exists only so GetTripsUseCase survives erasure as a type argument.
 */
class GetTripsUseCaseBinding : TypeReference<GetTripsUseCase>()
