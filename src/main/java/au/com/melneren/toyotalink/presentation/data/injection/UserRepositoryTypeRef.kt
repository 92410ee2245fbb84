/*
 * Captures the UserRepository type, which most providers here resolve through TT.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.UserRepository
import org.kodein.di.TypeReference

class UserRepositoryTypeRef : TypeReference<UserRepository>()
