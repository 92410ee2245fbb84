/*
 * Type token for GetMatchesCurrentTripUseCase, the key under which RepositoryModule binds its
 * singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetMatchesCurrentTripUseCase
import org.kodein.di.TypeReference

class GetMatchesCurrentTripUseCaseBinding : TypeReference<GetMatchesCurrentTripUseCase>()
