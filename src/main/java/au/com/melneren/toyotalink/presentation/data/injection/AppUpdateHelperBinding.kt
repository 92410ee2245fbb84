package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.util.AppUpdateHelper

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * AppUpdateHelper gets the container and resolves what it needs itself, not at construction.
 */
internal object AppUpdateHelperBinding : (NoArgSimpleBindingKodein<*>) -> AppUpdateHelper {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): AppUpdateHelper =
            AppUpdateHelper(it.dkodein.Instance(TT(AppUpdateHelperKodeinRef()), null))
}
