/*
 * Logs in with a username and password, yielding a Session that must then be passed in to fetch
 * fuel offers.
 */
package au.com.melneren.toyotalink.domain.repository

import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer
import au.com.melneren.toyotalink.domain.data.model.mytoyota.Session

interface MyToyotaRepository {
    fun login(username: String, password: String): SingleUseCaseSource<Session>
    fun getFuelOffers(session: Session): SingleUseCaseSource<FuelOffer>
}
