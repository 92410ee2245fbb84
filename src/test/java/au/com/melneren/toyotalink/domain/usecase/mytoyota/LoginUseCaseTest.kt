package au.com.melneren.toyotalink.domain.usecase.mytoyota

import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.usecase.RxExecutionConfiguration
import au.com.melneren.support.kotlin.usecase.SingleUseCaseSource
import au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer
import au.com.melneren.toyotalink.domain.data.model.mytoyota.Session
import au.com.melneren.toyotalink.domain.repository.MyToyotaRepository
import au.com.melneren.toyotalink.presentation.usecase.RxUseCaseSourceFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The My Toyota session is cached for the credentials that opened it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginUseCaseTest {

    @Test
    fun otherCredentialsWithTheSameHashCodeAreCheckedByTheServer() {
        RxUseCaseSourceFactory.setInstantiationActions()
        val logins = mutableListOf<String>()
        val repository = object : MyToyotaRepository {
            override fun login(username: String, password: String): SingleUseCaseSource<Session> {
                logins.add("$username:$password")
                return SingleUseCaseSource.just(Session("token${logins.size}", DateTime(0), username))
            }

            override fun getFuelOffers(session: Session): SingleUseCaseSource<FuelOffer> = throw UnsupportedOperationException()
        }
        val useCase = LoginUseCase(RxExecutionConfiguration.test, repository)

        assertEquals("token1", useCase.getSource(LoginUseCase.Parameters("driver", "Aa")).blockingGet().token)
        assertEquals("token1", useCase.getSource(LoginUseCase.Parameters("driver", "Aa")).blockingGet().token)
        // "Aa" and "BB" have the same String hash code.
        assertEquals("token2", useCase.getSource(LoginUseCase.Parameters("driver", "BB")).blockingGet().token)
        assertEquals(listOf("driver:Aa", "driver:BB"), logins)
    }
}
