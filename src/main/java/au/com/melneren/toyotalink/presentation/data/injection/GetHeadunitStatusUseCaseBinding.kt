/*
 * Type token for GetHeadunitStatusUseCase, the key under which RepositoryModule binds its
 * singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.usecase.user.GetHeadunitStatusUseCase
import org.kodein.di.TypeReference

class GetHeadunitStatusUseCaseBinding : TypeReference<GetHeadunitStatusUseCase>()
