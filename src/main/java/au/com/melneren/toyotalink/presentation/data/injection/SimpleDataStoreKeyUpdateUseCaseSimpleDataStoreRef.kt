package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.SimpleDataStore

import org.kodein.di.TypeReference

/**
 * Type token for the SimpleDataStore given to the use case in Binding18.
 */
class SimpleDataStoreKeyUpdateUseCaseSimpleDataStoreRef : TypeReference<SimpleDataStore>()
