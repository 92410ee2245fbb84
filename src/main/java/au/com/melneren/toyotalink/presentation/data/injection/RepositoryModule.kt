package au.com.melneren.toyotalink.presentation.data.injection

import au.com.melneren.support.kotlin.injection.DependencyModule
import au.com.melneren.toyotalink.repository.BuildConfig
import org.kodein.di.Kodein

/**
 * The debug flag comes from the repository library's BuildConfig, not the app's, so it follows
 * that library's build type. Every binding is a singleton: Kodein builds each instance once, on
 * first retrieval, and then reuses it for the container's lifetime, so any state it holds is
 * shared by every caller. Each creator resolves the constructor's parameters by their type.
 * Because resolution happens lazily, the order of lines in this block does not matter, but every
 * parameter type must be bound in the same container or retrieval fails. HereGeoRepository is
 * bound only under GeoRepository, so a lookup by the concrete type finds nothing. Binding one type
 * twice here throws unless overriding is allowed.
 */
object RepositoryModule : DependencyModule(BuildConfig.DEBUG) {

    // Binds the repositories and their use cases as singletons, each from its creator
    override val production: Kodein.Builder.() -> Unit = {
        bindSingleton(GeoRepositoryBinding(), HereGeoRepositorySingleton(), HereGeoRepositoryBinding)
        bindSingleton(ForwardGeoCodeUseCaseBinding(), ForwardGeoCodeUseCaseSingleton(), ForwardGeoCodeUseCaseProvider)
        bindSingleton(ReverseGeoCodeUseCaseBinding(), ReverseGeoCodeUseCaseSingleton(), ReverseGeoCodeUseCaseProvider)
        bindSingleton(PlaceSearchUseCaseBinding(), PlaceSearchUseCaseSingleton(), PlaceSearchUseCaseProvider)
        bindSingleton(AddRecentPlaceSearchResultUseCaseBinding(), AddRecentPlaceSearchResultUseCaseSingleton(), AddRecentPlaceSearchResultUseCaseProvider)
        bindSingleton(GetRecentPlaceSearchResultsUseCaseBinding(), GetRecentPlaceSearchResultsUseCaseRef(), GetRecentPlaceSearchResultsUseCaseProvider)
        bindSingleton(GetLastKnownCoordinateUseCaseBinding, GetLastKnownCoordinateUseCaseRef(), GetLastKnownCoordinateUseCaseBinding)
        bindSingleton(CategorySearchUseCaseBinding, CategorySearchUseCaseRef(), CategorySearchUseCaseBinding)
        bindSingleton(UserRepositoryBinding(), SystemUserRepositoryRef(), SystemUserRepositoryBinding)
        bindSingleton(GetCalendarEventsUseCaseBinding, GetCalendarEventsUseCaseSingleton(), GetCalendarEventsUseCaseBinding)
        bindSingleton(CacheTodaysCalendarEventsUseCaseBinding, CacheTodaysCalendarEventsUseCaseSingleton(), CacheTodaysCalendarEventsUseCaseBinding)
        bindSingleton(CalculateRoutesUseCaseBinding, CalculateRoutesUseCaseSingleton(), CalculateRoutesUseCaseBinding)
        bindSingleton(GetTripsUseCaseBinding, GetTripsUseCaseSingleton(), GetTripsUseCaseBinding)
        bindSingleton(SetTripsUseCaseBinding, SetTripsUseCaseSingleton(), SetTripsUseCaseBinding)
        bindSingleton(GetCurrentTripUseCaseBinding, GetCurrentTripUseCaseSingleton(), GetCurrentTripUseCaseBinding)
        bindSingleton(SetCurrentTripUseCaseBinding(), SetCurrentTripUseCaseSingleton(), SetCurrentTripUseCaseProvider)
        bindSingleton(SetCurrentTripFromUIUseCaseBinding(), SetCurrentTripFromUIUseCaseSingleton(), SetCurrentTripFromUIUseCaseProvider)
        bindSingleton(GetMatchesCurrentTripUseCaseBinding(), GetMatchesCurrentTripUseCaseSingleton(), GetMatchesCurrentTripUseCaseProvider)
        bindSingleton(SetHeadunitConnectedUseCaseBinding(), SetHeadunitConnectedUseCaseSingleton(), SetHeadunitConnectedUseCaseProvider)
        bindSingleton(SetHeadunitConfigurationUseCaseBinding(), SetHeadunitConfigurationUseCaseSingleton(), SetHeadunitConfigurationUseCaseProvider)
        bindSingleton(GetHeadunitStatusUseCaseBinding(), GetHeadunitStatusUseCaseSingleton(), GetHeadunitStatusUseCaseProvider)
        bindSingleton(VerifyHeadunitSupportsNavigationUseCaseBinding(), VerifyHeadunitSupportsNavigationUseCaseSingleton(), VerifyHeadunitSupportsNavigationUseCaseProvider)
        bindSingleton(CheckForAppUpdateUseCaseBinding(), CheckForAppUpdateUseCaseSingleton(), CheckForAppUpdateUseCaseProvider)
        bindSingleton(AzureLegalRepositoryBinding(), AzureLegalRepositorySingleton(), AzureLegalRepositoryProvider)
        bindSingleton(GetTermsAndConditionsUseCaseBinding(), GetTermsAndConditionsUseCaseSingleton(), GetTermsAndConditionsUseCaseProvider)
        bindSingleton(LoginUseCaseBinding(), LoginUseCaseSingleton(), LoginUseCaseProvider)
        bindSingleton(GetFuelOfferUseCaseBinding(), GetFuelOfferUseCaseSingleton(), GetFuelOfferUseCaseProvider)
    }
}
