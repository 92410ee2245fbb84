package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetParkingExpiryTimeUseCase
import org.kodein.di.TypeReference

/**
 * Captures GetParkingExpiryTimeUseCase as a runtime type key for one binding.
 */
class GetParkingExpiryTimeUseCaseSingletonType : TypeReference<GetParkingExpiryTimeUseCase>()
