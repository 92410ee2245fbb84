/*
 * Gives Kodein a runtime type key for the UserRepository of the app-update check use case.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.UserRepository
import org.kodein.di.TypeReference

class CheckForAppUpdateUseCaseUserRepositoryRef : TypeReference<UserRepository>()
