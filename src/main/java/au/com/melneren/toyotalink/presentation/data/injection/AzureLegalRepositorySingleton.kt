/*
 * Type token that names AzureLegalRepository as the type its RepositoryModule singleton creator
 * builds.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.native_.AzureLegalRepository
import org.kodein.di.TypeReference

class AzureLegalRepositorySingleton : TypeReference<AzureLegalRepository>()
