/*
 * Gives Kodein a runtime type key for the MyToyotaRepository of the login use case.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.MyToyotaRepository
import org.kodein.di.TypeReference

class LoginUseCaseMyToyotaRepositoryRef : TypeReference<MyToyotaRepository>()
