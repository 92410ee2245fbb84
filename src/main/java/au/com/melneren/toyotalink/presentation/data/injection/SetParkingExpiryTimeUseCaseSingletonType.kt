package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetParkingExpiryTimeUseCase
import org.kodein.di.TypeReference

/**
 * Captures SetParkingExpiryTimeUseCase as a runtime type key for one binding.
 */
class SetParkingExpiryTimeUseCaseSingletonType : TypeReference<SetParkingExpiryTimeUseCase>()
