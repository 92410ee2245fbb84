package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.injection.DependencyModule
import au.com.melneren.toyotalink.domain.repository.GeoRepository
import au.com.melneren.toyotalink.domain.repository.UserRepository
import au.com.melneren.toyotalink.domain.repository.native_.AzureLegalRepository
import au.com.melneren.toyotalink.domain.usecase.geo.AddRecentPlaceSearchResultUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.CalculateRoutesUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.CategorySearchUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.ForwardGeoCodeUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.GetLastKnownCoordinateUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.GetRecentPlaceSearchResultsUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.PlaceSearchUseCase
import au.com.melneren.toyotalink.domain.usecase.geo.ReverseGeoCodeUseCase
import au.com.melneren.toyotalink.domain.usecase.legal.GetTermsAndConditionsUseCase
import au.com.melneren.toyotalink.domain.usecase.mytoyota.GetFuelOfferUseCase
import au.com.melneren.toyotalink.domain.usecase.mytoyota.LoginUseCase
import au.com.melneren.toyotalink.domain.usecase.user.CacheTodaysCalendarEventsUseCase
import au.com.melneren.toyotalink.domain.usecase.user.CheckForAppUpdateUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetCalendarEventsUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetCurrentTripUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetHeadunitStatusUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetMatchesCurrentTripUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetTripsUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripFromUIUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetCurrentTripUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetHeadunitConfigurationUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetHeadunitConnectedUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetTripsUseCase
import au.com.melneren.toyotalink.domain.usecase.user.VerifyHeadunitSupportsNavigationUseCase
import au.com.melneren.toyotalink.repository.AndroidUserRepository
import au.com.melneren.toyotalink.repository.BuildConfig
import au.com.melneren.toyotalink.repository.HereGeoRepository
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

/**
 * The debug flag comes from the repository library's BuildConfig, not the app's, so it follows
 * that library's build type. Every binding is a singleton: Kodein builds each instance once, on
 * first retrieval, and then reuses it for the container's lifetime, so any state it holds is
 * shared by every caller. Each instance() call resolves by the constructor's parameter type.
 * Because resolution happens lazily, the order of lines in this block does not matter, but every
 * parameter type must be bound in the same container or retrieval fails. HereGeoRepository is
 * bound only under GeoRepository, so a lookup by the concrete type finds nothing. Binding one type
 * twice here throws unless overriding is allowed.
 */
object RepositoryModule : DependencyModule(BuildConfig.DEBUG) {

    // Binds the repositories and their use cases as singletons
    override val production: Kodein.Builder.() -> Unit = {
        bind<GeoRepository>() with singleton { HereGeoRepository(instance()) }
        bind<ForwardGeoCodeUseCase>() with singleton { ForwardGeoCodeUseCase(instance()) }
        bind<ReverseGeoCodeUseCase>() with singleton { ReverseGeoCodeUseCase(instance()) }
        bind<PlaceSearchUseCase>() with singleton { PlaceSearchUseCase(instance()) }
        bind<AddRecentPlaceSearchResultUseCase>() with singleton { AddRecentPlaceSearchResultUseCase(instance()) }
        bind<GetRecentPlaceSearchResultsUseCase>() with singleton { GetRecentPlaceSearchResultsUseCase(instance()) }
        bind<GetLastKnownCoordinateUseCase>() with singleton { GetLastKnownCoordinateUseCase(instance()) }
        bind<CategorySearchUseCase>() with singleton { CategorySearchUseCase(instance()) }
        bind<UserRepository>() with singleton { AndroidUserRepository(instance()) }
        bind<GetCalendarEventsUseCase>() with singleton { GetCalendarEventsUseCase(instance()) }
        bind<CacheTodaysCalendarEventsUseCase>() with singleton { CacheTodaysCalendarEventsUseCase(instance()) }
        bind<CalculateRoutesUseCase>() with singleton { CalculateRoutesUseCase(instance()) }
        bind<GetTripsUseCase>() with singleton { GetTripsUseCase(instance()) }
        bind<SetTripsUseCase>() with singleton { SetTripsUseCase(instance()) }
        bind<GetCurrentTripUseCase>() with singleton { GetCurrentTripUseCase(instance()) }
        bind<SetCurrentTripUseCase>() with singleton { SetCurrentTripUseCase(instance()) }
        bind<SetCurrentTripFromUIUseCase>() with singleton { SetCurrentTripFromUIUseCase(instance()) }
        bind<GetMatchesCurrentTripUseCase>() with singleton { GetMatchesCurrentTripUseCase(instance()) }
        bind<SetHeadunitConnectedUseCase>() with singleton { SetHeadunitConnectedUseCase(instance()) }
        bind<SetHeadunitConfigurationUseCase>() with singleton { SetHeadunitConfigurationUseCase(instance()) }
        bind<GetHeadunitStatusUseCase>() with singleton { GetHeadunitStatusUseCase(instance()) }
        bind<VerifyHeadunitSupportsNavigationUseCase>() with singleton { VerifyHeadunitSupportsNavigationUseCase(instance()) }
        bind<CheckForAppUpdateUseCase>() with singleton { CheckForAppUpdateUseCase(instance()) }
        bind<AzureLegalRepository>() with singleton { AzureLegalRepository(instance()) }
        bind<GetTermsAndConditionsUseCase>() with singleton { GetTermsAndConditionsUseCase(instance()) }
        bind<LoginUseCase>() with singleton { LoginUseCase(instance()) }
        bind<GetFuelOfferUseCase>() with singleton { GetFuelOfferUseCase(instance()) }
    }
}
