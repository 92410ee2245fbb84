/*
 * Registers the production data layer with the Kodein container: preference helpers, login
 * repositories, vehicle and menu remote repositories, and configuration repositories. Each binding
 * is a singleton, so the container builds it on the first request and hands that same instance to
 * every later caller. Constructor arguments come from other bindings, looked up by type and, where
 * a tag is given, by that tag. The order of the bindings does not set the order of construction,
 * because Kodein builds each instance only when it is first requested.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

object RepositoryModuleProduction {

    /**
     * With allowSilentOverride set to false, binding a type again from another module without an
     * explicit override makes the container fail when it is built, instead of quietly replacing
     * the binding.
     */
    val production = Kodein.Module(
        name = "RepositoryModuleProduction",
        allowSilentOverride = false,
        init = {
            bind<PrefUtils>() with singleton {
                // The tag is the fully qualified name of Prop, so the lookup matches only a
                // binding of the needed type registered under that exact string.
                PrefUtils(
                    context = instance(tag = Prop::class.java.name)
                )
            }

            bind<PrefStorage>() with singleton {
                PrefStorage(
                    prefUtils = instance(tag = Prop::class.java.name)
                )
            }

            bind<LoginRepository>() with singleton {
                // Every repository that takes a preferenceStorage looks it up under the Remote
                // class name tag, not the untagged PrefStorage binding above.
                LoginRepository(
                    preferenceStorage = instance(tag = Remote::class.java.name)
                )
            }

            bind<RifsLoginRepository>() with singleton {
                // The apiService is looked up by type alone, so exactly one untagged binding of
                // that type must be visible to the container.
                RifsLoginRepository(
                    apiService = instance(),
                    preferenceStorage = instance(tag = Remote::class.java.name)
                )
            }
            bind<VehicleRemoteRepository>() with singleton {
                VehicleRemoteRepository(
                    preferenceStorage = instance(tag = Remote::class.java.name)
                )
            }

            // Vehicle data
            bind<VehicleVIPRemoteRepository>() with singleton {
                // Both VIP and VIAL repositories receive the same refreshViewModel, since the
                // untagged lookup returns one shared binding.
                VehicleVIPRemoteRepository(
                    preferenceStorage = instance(tag = Remote::class.java.name),
                    refreshViewModel = instance()
                )
            }
            bind<VehicleVIALRemoteRepository>() with singleton {
                VehicleVIALRemoteRepository(
                    preferenceStorage = instance(tag = Remote::class.java.name),
                    refreshViewModel = instance()
                )
            }
            bind<VehicleTechProductRemoteRepository>() with singleton {
                VehicleTechProductRemoteRepository(
                    preferenceStorage = instance(tag = Remote::class.java.name)
                )
            }

            bind<VehicleRepository>() with singleton {
                // This repository takes no injected dependencies.
                VehicleRepository()
            }

            bind<MenuRemoteRepository>() with singleton {
                MenuRemoteRepository(
                    preferenceStorage = instance(tag = Remote::class.java.name)
                )
            }

            bind<VehicleQuotesRemoteRepository>() with singleton {
                VehicleQuotesRemoteRepository(
                    preferenceStorage = instance(tag = Remote::class.java.name)
                )
            }
            bind<VehicleOwnerSupportRemoteRepository>() with singleton {
                VehicleOwnerSupportRemoteRepository(
                    preferenceStorage = instance(tag = Remote::class.java.name)
                )
            }

            bind<TcuRemoteRepository>() with singleton {
                TcuRemoteRepository(
                    preferenceStorage = instance(tag = Remote::class.java.name)
                )
            }


            // Configurations
            bind<MenuStructureRepository>() with singleton {
                // Here the Remote tag selects the retrofitRemote argument, while stringStorage is
                // looked up by type only.
                MenuStructureRepository(
                    retrofitRemote = instance(tag = Remote::class.java.name),
                    stringStorage = instance()
                )
            }


            bind<PlanLandingContentRemoteRepository>() with singleton {
                PlanLandingContentRemoteRepository(
                    preferenceStorage = instance(tag = Remote::class.java.name)
                )
            }
            bind<UserProfileRemoteRepository>() with singleton {
                // These singletons live as long as the container, so anything they hold persists
                // across screens.
                UserProfileRemoteRepository(
                    preferenceStorage = instance(tag = Remote::class.java.name)
                )
            }

        }
    )
}
