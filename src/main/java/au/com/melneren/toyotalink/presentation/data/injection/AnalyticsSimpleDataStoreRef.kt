/*
 * Records SimpleDataStore as a runtime-readable type argument for Kodein lookups through TT.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import org.kodein.di.TypeReference

class AnalyticsSimpleDataStoreRef : TypeReference<SimpleDataStore>()
