package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.SimpleDataStoreKeyUpdateUseCase
import org.kodein.di.TypeReference

/**
 * Captures SimpleDataStoreKeyUpdateUseCase as a runtime type key for one binding.
 */
class SimpleDataStoreKeyUpdateUseCaseSingletonType : TypeReference<SimpleDataStoreKeyUpdateUseCase>()
