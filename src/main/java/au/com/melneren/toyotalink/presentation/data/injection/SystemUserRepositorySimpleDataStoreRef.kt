/*
 * Type token that TT converts into the key for the repository's SimpleDataStore lookup.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import org.kodein.di.TypeReference

class SystemUserRepositorySimpleDataStoreRef : TypeReference<SimpleDataStore>()
