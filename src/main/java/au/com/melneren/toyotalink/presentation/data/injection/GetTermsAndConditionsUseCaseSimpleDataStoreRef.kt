/*
 * Gives Kodein a runtime type key for the SimpleDataStore of the terms and conditions use case.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import org.kodein.di.TypeReference

class GetTermsAndConditionsUseCaseSimpleDataStoreRef : TypeReference<SimpleDataStore>()
