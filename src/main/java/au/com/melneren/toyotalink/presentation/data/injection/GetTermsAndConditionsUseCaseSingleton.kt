/*
 * Type token that names GetTermsAndConditionsUseCase as the type its singleton creator builds.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.legal.GetTermsAndConditionsUseCase
import org.kodein.di.TypeReference

class GetTermsAndConditionsUseCaseSingleton : TypeReference<GetTermsAndConditionsUseCase>()
