/*
 * Type token for GetFuelOfferUseCase, the key under which its singleton is bound.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.mytoyota.GetFuelOfferUseCase
import org.kodein.di.TypeReference

class GetFuelOfferUseCaseBinding : TypeReference<GetFuelOfferUseCase>()
