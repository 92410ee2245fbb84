/*
 * Captures the SimpleDataStore type for the two SetCurrentTrip providers' lookups.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import org.kodein.di.TypeReference

class SimpleDataStoreTypeRef : TypeReference<SimpleDataStore>()
