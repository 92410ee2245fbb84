/*
 * Type token HereGeoRepositoryBinding resolves for HereGeoRepository's second constructor
 * argument.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import org.kodein.di.TypeReference

class SimpleDataStoreRef : TypeReference<SimpleDataStore>()
