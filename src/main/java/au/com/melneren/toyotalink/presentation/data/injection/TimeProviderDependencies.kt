/*
 * Answers TimeProvider's 24-hour question from Android's system time format setting.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import android.text.format.DateFormat
import au.com.melneren.support.kotlin.time.TimeProvider
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal class TimeProviderDependencies(private val kodein: NoArgBindingKodein<Any>) : TimeProvider.Dependencies {
  /**
   * Resolves the Context on each call, so a changed user setting shows on the next call.
   */
  override fun is24hourTime(): Boolean = DateFormat.is24HourFormat(kodein.dkodein.Instance(TT(TimeProviderContextType()), null))
}
