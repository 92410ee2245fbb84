/*
 * Type token that names SetTripsUseCase as the built type of its singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.SetTripsUseCase
import org.kodein.di.TypeReference

class SetTripsUseCaseSingleton : TypeReference<SetTripsUseCase>()
