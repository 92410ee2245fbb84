package au.com.melneren.toyotalink.presentation.data.store

import android.content.Context
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.RxExecutionConfiguration
import au.com.melneren.toyotalink.domain.usecase.SimpleDataStoreKeyUpdateUseCase
import au.com.melneren.toyotalink.presentation.usecase.RxUseCaseSourceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's preferences through MultiPreferences and MultiProvider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ToyotaLinkPreferencesTest {

    @Test
    fun valuesPersistByTypeAndEveryChangedKeyIsPublished() {
        RxUseCaseSourceFactory.setInstantiationActions()
        val kodein = Kodein {
            bind<Context>() with instance(RuntimeEnvironment.getApplication() as Context)
            bind<LoggingController>() with instance(LoggingController(emptyList()))
        }
        val preferences = ToyotaLinkPreferences(kodein)
        val updatedKeys = mutableListOf<String>()
        SimpleDataStoreKeyUpdateUseCase(RxExecutionConfiguration.test, preferences).getSource()
            .execute(RxExecutionConfiguration.test, {}, { updatedKeys.add(it) }, {})

        preferences.put("MAP_MODE", "SATELLITE")
        preferences.put("COUNT", 42L)
        preferences.put("ENABLED", true)
        preferences.put("RATIO", 0.5)
        val reopened = ToyotaLinkPreferences(kodein)
        assertEquals(listOf("SATELLITE", 42L, true, 0.5),
            listOf(reopened.getString("MAP_MODE"), reopened.getLong("COUNT"), reopened.getBoolean("ENABLED"), reopened.getDouble("RATIO")))

        preferences.remove("MAP_MODE")
        assertEquals("default", reopened.getString("MAP_MODE", "default"))
        preferences.clearAll()
        assertFalse(reopened.getBoolean("ENABLED")!!)
        assertEquals(listOf("MAP_MODE", "COUNT", "ENABLED", "RATIO", "MAP_MODE"), updatedKeys)
    }
}
