/*
 * Supplies the UserRepository type token passed second to GetCurrentTripUseCase.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.UserRepository
import org.kodein.di.TypeReference

class CurrentTripUserRepositoryRef : TypeReference<UserRepository>()
