/*
 * Exposes the micro server bindings as a DependencyModule whose production setup is
 * MicroServerModuleProduction.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.injection.DependencyModule
import org.kodein.di.Kodein

object MicroServerModule : DependencyModule(false) {
  override val production: Kodein.Builder.() -> Unit = MicroServerModuleProduction
}
