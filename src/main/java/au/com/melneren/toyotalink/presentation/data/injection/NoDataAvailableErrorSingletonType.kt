package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.data.exception.NoDataAvailableError
import org.kodein.di.TypeReference

/**
 * Captures NoDataAvailableError as a runtime type key for one binding.
 */
class NoDataAvailableErrorSingletonType : TypeReference<NoDataAvailableError>()
