/*
 * Gives Kodein a runtime type key for the LegalRepository of the terms and conditions use case.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.LegalRepository
import org.kodein.di.TypeReference

class GetTermsAndConditionsUseCaseLegalRepositoryRef : TypeReference<LegalRepository>()
