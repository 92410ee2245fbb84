/*
 * Builds HereGeoRepository for a Kodein binding, taking three arguments from the container and
 * three from BuildConfig constants. The coroutine launcher, data store and logging controller are
 * resolved untagged first. The API key, brand and base URL follow, in that constructor order.
 * Unlike the use-case bindings, this object does not subclass TypeReference.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.toyotalink.repository.BuildConfig
import au.com.melneren.toyotalink.repository.HereGeoRepository
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object HereGeoRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> HereGeoRepository {
    /**
     * Every call resolves the three dependencies again through it.dkodein. The constructor
     * arguments are positional, so resolving them in a different order would change which value
     * each parameter gets.
     */
    override fun invoke(it: NoArgSimpleBindingKodein<*>) =
        HereGeoRepository(
            it.dkodein.Instance(TT(CoroutineLauncherRef()), null),
            it.dkodein.Instance(TT(SimpleDataStoreRef()), null),
            it.dkodein.Instance(TT(LoggingControllerRef()), null),
            BuildConfig.HERE_REST_API_KEY,
            BuildConfig.BRAND,
            BuildConfig.TOYOTA_LINK_BASE_URL
        )
}
