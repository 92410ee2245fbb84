/*
 * Builds Kodein bindings for the app's analytics and logging controllers. It keeps two binding
 * sets: production reuses the productionBindings block, while debug binds its own singletons. Each
 * singleton is built once and then shared.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.android.logging.ConsoleLoggingAdapter
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.analytics.adapter.LoggingAnalyticsAdapter
import au.com.melneren.support.kotlin.injection.DependencyModule
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.presentation.analytics.adapter.FirebaseAnalyticsAdapter
import au.com.melneren.toyotalink.presentation.analytics.adapter.MixpanelAnalyticsAdapter
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

object CommonModule : DependencyModule(false) {

    override val production: Kodein.Builder.() -> Unit = productionBindings

    /**
     * Each instance() call below is resolved from the container when that singleton is first
     * requested, so the types it needs must already be bound there.
     */
    override val debug: Kodein.Builder.() -> Unit = {
        bind<AnalyticsController>() with singleton {

            // Events go to every adapter in this list: local logging, Mixpanel with its token, and
            // Firebase.
            AnalyticsController(
                listOf(
                    LoggingAnalyticsAdapter(instance()),
                    MixpanelAnalyticsAdapter(instance(),
                        "YOUR_MIXPANEL_TOKEN",
                        instance()),
                    FirebaseAnalyticsAdapter(instance())
                )
            )
        }
        
        bind<LoggingController>() with singleton {
            // Only the console adapter gets log output in this set.
            LoggingController(
                listOf(
                    ConsoleLoggingAdapter()
                ),
                true
            )
        }
    }
}
