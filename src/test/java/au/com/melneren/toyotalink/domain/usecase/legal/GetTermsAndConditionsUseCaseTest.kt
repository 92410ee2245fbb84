package au.com.melneren.toyotalink.domain.usecase.legal

import android.content.Context
import au.com.melneren.support.kotlin.coroutines.CoroutineLauncher
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.RxExecutionConfiguration
import au.com.melneren.toyotalink.domain.data.model.legal.TermsAndConditions
import au.com.melneren.toyotalink.domain.repository.native_.AzureLegalRepository
import au.com.melneren.toyotalink.presentation.data.store.ToyotaLinkPreferences
import au.com.melneren.toyotalink.presentation.usecase.RxUseCaseSourceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import replacement.ReplacementServer

/**
 * Terms and conditions from the replacement file store, cached in the app's preferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GetTermsAndConditionsUseCaseTest {

    @Test
    fun cachedCopyIsReadUnlessARefreshIsForced() {
        RxUseCaseSourceFactory.setInstantiationActions()
        val logging = LoggingController(emptyList())
        val settings = ToyotaLinkPreferences(Kodein {
            bind<Context>() with instance(RuntimeEnvironment.getApplication() as Context)
            bind<LoggingController>() with instance(logging)
        })
        settings.put("TERMS_AND_CONDITIONS", TermsAndConditions("0.9", "Cached"), TermsAndConditions.serializer())
        val repository = AzureLegalRepository(CoroutineLauncher(GlobalScope, Dispatchers.IO), ReplacementServer.start(), "brand")
        val useCase = GetTermsAndConditionsUseCase(RxExecutionConfiguration.test, repository, settings, logging)

        assertEquals("0.9", useCase.getSource(GetTermsAndConditionsUseCase.Parameters(false)).blockingGet().version)

        val refreshed = useCase.getSource(GetTermsAndConditionsUseCase.Parameters(true)).blockingGet()
        assertEquals("1.0", refreshed.version)
        assertTrue(refreshed.body.startsWith("<h1>Terms and conditions</h1>"))
        assertEquals("1.0", useCase.getSource(GetTermsAndConditionsUseCase.Parameters(false)).blockingGet().version)
    }
}
