/*
 * Creates a new TimeProviderDependencies around each binding context it receives.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.bindings.NoArgBindingKodein

internal val TimeProviderDependenciesFactory = { kodein: NoArgBindingKodein<Any> -> TimeProviderDependencies(kodein) }
