/*
 * Type token that names GetMatchesCurrentTripUseCase as the type its singleton creator builds.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetMatchesCurrentTripUseCase
import org.kodein.di.TypeReference

class GetMatchesCurrentTripUseCaseSingleton : TypeReference<GetMatchesCurrentTripUseCase>()
