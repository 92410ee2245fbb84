/*
 * Captures RemoteConfig as a type argument for the repository binding's remote config lookup.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.RemoteConfig
import org.kodein.di.TypeReference

class SystemUserRepositoryRemoteConfigRef : TypeReference<RemoteConfig>()
