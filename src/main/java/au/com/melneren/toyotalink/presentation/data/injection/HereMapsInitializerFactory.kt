/*
 * Builds a HEREMapsInitializer from the Kodein container itself and three fixed string arguments,
 * passed in the order the initializer's constructor takes them.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.service.HEREMapsInitializer
import org.kodein.di.Kodein
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal val HereMapsInitializerFactory = { kodein: NoArgSimpleBindingKodein<Any> ->
  HEREMapsInitializer(kodein.instance<Kodein>(), "APP_ID_PLACEHOLDER", "APP_TOKEN_PLACEHOLDER", "LICENSE_KEY_PLACEHOLDER")
}
