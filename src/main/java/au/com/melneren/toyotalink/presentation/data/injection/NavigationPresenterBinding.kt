/*
 * Creates NavigationPresenter from a single container lookup, keyed by the type captured in
 * NavigationPresenterKodeinType, with no tag.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.navigation.presenter.NavigationPresenter
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object NavigationPresenterBinding : (NoArgBindingKodein<*>) -> NavigationPresenter {
  override fun invoke(binding: NoArgBindingKodein<*>): NavigationPresenter {
    val kodein = binding.dkodein
    // Resolution goes through dkodein, so the lookup happens immediately each time this binding is
    // invoked.
    return NavigationPresenter(
      kodein.Instance(
        type = TT(NavigationPresenterKodeinType()),
        tag = null
      )
    )
  }
}
