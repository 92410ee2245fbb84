package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.presentation.data.store.FirebaseRemoteConfig

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Takes whatever untagged LoggingController is bound, such as the one built by Binding14.
 */
internal object FirebaseRemoteConfigBinding : (NoArgSimpleBindingKodein<*>) -> FirebaseRemoteConfig {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): FirebaseRemoteConfig =
            FirebaseRemoteConfig(loggingController = it.dkodein.Instance(TT(FirebaseRemoteConfigLoggingControllerRef()), null))
}
