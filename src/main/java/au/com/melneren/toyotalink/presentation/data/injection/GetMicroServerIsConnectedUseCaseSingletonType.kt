/*
 * Type key the singleton uses as its created GetMicroServerIsConnectedUseCase type.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.usecase.GetMicroServerIsConnectedUseCase
import org.kodein.di.TypeReference

class GetMicroServerIsConnectedUseCaseSingletonType : TypeReference<GetMicroServerIsConnectedUseCase>()
