/*
 * Registers the production bindings for the dependency host, mostly by reading values from
 * BuildConfig. Singleton bindings are resolved once and then reused. Provider bindings read
 * BuildConfig again on every lookup, so the context and the logging controller reflect what
 * BuildConfig holds at that moment.
 */
package au.com.melneren.toyotalink.repository.data.injection

import android.content.Context
import au.com.melneren.support.kotlin.injection.DependencyModule
import au.com.melneren.toyotalink.domain.usecase.geo.ForwardGeoCodeUseCase
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.repository.BuildConfig
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

internal object CommonModule : DependencyModule(BuildConfig.DEBUG) {
    /**
     * The Kodein binding returns the container itself, so injected code can resolve more
     * dependencies from it. The brand String is tagged with Modules.Tag.BRAND so it can be told
     * apart from other String bindings.
     */
    override val production: Kodein.Builder.() -> Unit = {
        bind<Kodein>() with singleton { kodein }
        bind<Context>() with provider { BuildConfig.APPLICATION_CONTEXT }
        bind<ForwardGeoCodeUseCase>() with singleton { BuildConfig.FORWARD_GEOCODER_USECASE_PROVIDER() }

        bind<LoggingController>() with provider { BuildConfig.LOGGING_CONTROLLER }
        bind<SimpleDataStore>() with singleton { BuildConfig.SIMPLE_DATA_STORE }
        bind<String>(Modules.Tag.BRAND) with singleton { BuildConfig.BRAND }
    }
}
