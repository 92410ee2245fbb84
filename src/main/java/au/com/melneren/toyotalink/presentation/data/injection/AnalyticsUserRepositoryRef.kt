/*
 * Records UserRepository in its generic superclass so TT can build a Kodein type token from it.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.UserRepository
import org.kodein.di.TypeReference

class AnalyticsUserRepositoryRef : TypeReference<UserRepository>()
