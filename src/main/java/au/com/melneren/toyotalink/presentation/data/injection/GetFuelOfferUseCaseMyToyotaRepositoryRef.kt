/*
 * Subclassing TypeReference keeps the MyToyotaRepository type at runtime for the fuel offer
 * lookup.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.domain.repository.MyToyotaRepository
import org.kodein.di.TypeReference

class GetFuelOfferUseCaseMyToyotaRepositoryRef : TypeReference<MyToyotaRepository>()
