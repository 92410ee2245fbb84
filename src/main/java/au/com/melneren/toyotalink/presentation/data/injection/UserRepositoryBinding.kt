/*
 * Type token for UserRepository, the key under which its singleton is bound.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.UserRepository
import org.kodein.di.TypeReference

class UserRepositoryBinding : TypeReference<UserRepository>()
