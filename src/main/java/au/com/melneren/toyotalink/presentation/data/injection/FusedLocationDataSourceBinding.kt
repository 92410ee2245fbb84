/*
 * Creates FusedLocationDataSource from a Kodein instance, which is itself resolved from the
 * container by the type captured in FusedLocationDataSourceKodeinType with no tag.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.data.FusedLocationDataSource
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object FusedLocationDataSourceBinding : (NoArgBindingKodein<*>) -> FusedLocationDataSource {
  override fun invoke(binding: NoArgBindingKodein<*>): FusedLocationDataSource {
    // dkodein gives direct retrieval, so the lookup below runs immediately while this binding is
    // invoked.
    val kodein = binding.dkodein
    return FusedLocationDataSource(
      kodein.Instance(
        type = TT(FusedLocationDataSourceKodeinType()),
        tag = null
      )
    )
  }
}
