package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.usecase.OnParkedLocationUpdatedUseCase
import org.kodein.di.TypeReference

/**
 * Captures OnParkedLocationUpdatedUseCase as a runtime type key for one binding.
 */
class OnParkedLocationUpdatedUseCaseSingletonType : TypeReference<OnParkedLocationUpdatedUseCase>()
