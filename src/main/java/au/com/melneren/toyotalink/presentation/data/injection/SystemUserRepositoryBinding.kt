/*
 * Builds a SystemUserRepository from four container lookups, in this order: coroutine launcher,
 * data store, analytics controller and remote config.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.repository.SystemUserRepository
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Unlike the use-case bindings, this object is only a factory function and is not also a type
 * reference.
 */
internal object SystemUserRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> SystemUserRepository {
    override operator fun invoke(binding: NoArgSimpleBindingKodein<*>): SystemUserRepository {
        val aware = binding as DKodeinAware
        // The lookups are passed positionally, so their order must match the constructor's
        // parameters.
        return SystemUserRepository(
            aware.dkodein.Instance(TT(SystemUserRepositoryCoroutineLauncherRef()), null),
            aware.dkodein.Instance(TT(SystemUserRepositorySimpleDataStoreRef()), null),
            aware.dkodein.Instance(TT(SystemUserRepositoryAnalyticsControllerRef()), null),
            aware.dkodein.Instance(TT(SystemUserRepositoryRemoteConfigRef()), null)
        )
    }
}
