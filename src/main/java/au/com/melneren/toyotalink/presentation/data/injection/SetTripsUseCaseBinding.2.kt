package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetTripsUseCase
import org.kodein.di.TypeReference

/**
 * Captures SetTripsUseCase through the superclass signature, since bare generics are erased.
 */
class SetTripsUseCaseBinding : TypeReference<SetTripsUseCase>()
