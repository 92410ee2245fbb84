/*
 * Type token for AzureLegalRepository, the key under which RepositoryModule binds its singleton.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.native_.AzureLegalRepository
import org.kodein.di.TypeReference

class AzureLegalRepositoryBinding : TypeReference<AzureLegalRepository>()
