/*
 * Type token that names CalculateRoutesUseCase as the built type of its RepositoryModule
 * singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.geo.CalculateRoutesUseCase
import org.kodein.di.TypeReference

class CalculateRoutesUseCaseSingleton : TypeReference<CalculateRoutesUseCase>()
