/*
 * Supplies a Joda DateTime constructed at resolution time, so each lookup yields the current
 * instant in the default time zone.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import org.joda.time.DateTime
import org.kodein.di.bindings.NoArgBindingKodein

internal object DateTimeBinding : (NoArgBindingKodein<*>) -> DateTime {
  override fun invoke(binding: NoArgBindingKodein<*>): DateTime {
    return DateTime()
  }
}
