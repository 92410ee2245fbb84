/*
 * Type token that names GetTripsUseCase as the built type of its singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetTripsUseCase
import org.kodein.di.TypeReference

class GetTripsUseCaseSingleton : TypeReference<GetTripsUseCase>()
