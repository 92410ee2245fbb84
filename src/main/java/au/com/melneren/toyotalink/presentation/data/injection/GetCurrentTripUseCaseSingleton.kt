/*
 * Type token that names GetCurrentTripUseCase as the built type of its singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetCurrentTripUseCase
import org.kodein.di.TypeReference

class GetCurrentTripUseCaseSingleton : TypeReference<GetCurrentTripUseCase>()
