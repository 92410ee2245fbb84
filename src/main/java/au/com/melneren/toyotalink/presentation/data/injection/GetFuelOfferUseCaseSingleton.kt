/*
 * Type token that names GetFuelOfferUseCase as the type its singleton creator builds.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.mytoyota.GetFuelOfferUseCase
import org.kodein.di.TypeReference

class GetFuelOfferUseCaseSingleton : TypeReference<GetFuelOfferUseCase>()
