/*
 * Type token for GetTermsAndConditionsUseCase, the key under which RepositoryModule binds its
 * singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.legal.GetTermsAndConditionsUseCase
import org.kodein.di.TypeReference

class GetTermsAndConditionsUseCaseBinding : TypeReference<GetTermsAndConditionsUseCase>()
