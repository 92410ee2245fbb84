package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.data.store.ToyotaLinkPreferences

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * ToyotaLinkPreferences takes the container itself, so its dependencies resolve when it asks, not
 * here.
 */
internal object ToyotaLinkPreferencesBinding : (NoArgSimpleBindingKodein<*>) -> ToyotaLinkPreferences {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): ToyotaLinkPreferences =
            ToyotaLinkPreferences(it.dkodein.Instance(TT(ToyotaLinkPreferencesKodeinRef()), null))
}
