/*
 * Type token that names GetHeadunitStatusUseCase as the type its singleton creator builds.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetHeadunitStatusUseCase
import org.kodein.di.TypeReference

class GetHeadunitStatusUseCaseSingleton : TypeReference<GetHeadunitStatusUseCase>()
