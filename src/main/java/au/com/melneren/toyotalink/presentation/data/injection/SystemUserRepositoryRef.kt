/*
 * Records SystemUserRepository, from the repository package rather than the domain one, as a
 * runtime type argument.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.repository.SystemUserRepository
import org.kodein.di.TypeReference

class SystemUserRepositoryRef : TypeReference<SystemUserRepository>()
