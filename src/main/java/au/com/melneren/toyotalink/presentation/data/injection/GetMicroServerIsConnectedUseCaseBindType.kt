/*
 * Type key naming GetMicroServerIsConnectedUseCase as the bound type in its binding.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.usecase.GetMicroServerIsConnectedUseCase
import org.kodein.di.TypeReference

class GetMicroServerIsConnectedUseCaseBindType : TypeReference<GetMicroServerIsConnectedUseCase>()
