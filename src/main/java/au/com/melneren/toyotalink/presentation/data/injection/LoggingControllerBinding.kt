package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.android.logging.ConsoleLoggingAdapter
import au.com.melneren.support.kotlin.logging.LoggingController

import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Needs nothing from the container. Each call builds a new controller whose only adapter is
 * console logging.
 */
internal object LoggingControllerBinding : (NoArgSimpleBindingKodein<*>) -> LoggingController {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): LoggingController =
            LoggingController(adapters = listOf(ConsoleLoggingAdapter()))
}
