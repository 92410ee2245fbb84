package au.com.melneren.toyotalink.presentation.data.injection

import android.content.Context
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.data.mapper.DataMapper
import au.com.melneren.support.kotlin.data.mapper.ParameterizedDataMapper
import au.com.melneren.support.kotlin.data.serialization.InputSource
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.usecase.ExecutionConfiguration
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.data.model.analytics.HeadUnitAnalyticsEvents
import au.com.melneren.toyotalink.domain.data.model.geo.FormattedRouteSummary
import au.com.melneren.toyotalink.domain.data.model.geo.Route
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.microserver.data.ContentType
import au.com.melneren.toyotalink.domain.repository.RemoteConfig
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.usecase.SimpleDataStoreKeyUpdateUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetParkingExpiryTimeUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetParkingExpiryTimeUseCase
import au.com.melneren.toyotalink.presentation.data.exception.DisplayError
import au.com.melneren.toyotalink.presentation.data.exception.DisplayErrorFactory
import au.com.melneren.toyotalink.presentation.microserver.CalendarPrefetchHelper
import au.com.melneren.toyotalink.presentation.navigation.presenter.NavigationPresenter
import au.com.melneren.toyotalink.presentation.presenter.MainPresenter
import au.com.melneren.toyotalink.presentation.presenter.ParkingExpiryAlarmPresenter
import au.com.melneren.toyotalink.presentation.search.presenter.PlacePresenter
import au.com.melneren.toyotalink.presentation.search.presenter.SearchPresenter
import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationNotificationHelper
import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationPresenter
import au.com.melneren.toyotalink.presentation.trip.presenter.TripPresenter
import au.com.melneren.toyotalink.presentation.usecase.OnParkedLocationUpdatedUseCase
import au.com.melneren.toyotalink.presentation.util.AppUpdateHelper
import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.Multiton
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton

/**
 * Binds [bound] (under [tag]) to a synchronized singleton of [created], built by [creator] on first
 * lookup, as the compiled DSL does.
 */
internal fun <B : Any, T : B> Kodein.Builder.bindSingleton(
    bound: TypeReference<B>,
    created: TypeReference<T>,
    creator: NoArgSimpleBindingKodein<Any>.() -> T,
    tag: Any? = null
) = Bind(TT(bound), tag, null).with(Singleton(scope, contextType, TT(created), null, true, creator))

/**
 * Binds [bound] (under [tag]) to a provider of [created]: [creator] runs on every lookup.
 */
internal fun <B : Any, T : B> Kodein.Builder.bindProvider(
    bound: TypeReference<B>,
    created: TypeReference<T>,
    creator: NoArgBindingKodein<Any>.() -> T,
    tag: Any? = null
) = Bind(TT(bound), tag, null).with(Provider(contextType, TT(created), creator))

/**
 * The production bindings of [CommonModule], in the order of the compiled DSL (binding 1 to 43).
 */
internal val productionBindings: Kodein.Builder.() -> Unit = {
    bindSingleton(object : TypeReference<Kodein>() {}, KodeinSingletonType(), KodeinBinding)
    bindProvider(object : TypeReference<Context>() {}, ApplicationProviderType(), ApplicationBinding)
    bindSingleton(object : TypeReference<ExecutionConfiguration>() {}, RxExecutionConfigurationSingletonType(), RxExecutionConfigurationBinding)
    bindSingleton(CoroutineLauncherBindType(), CoroutineLauncherSingletonType(), CoroutineLauncherBinding)
    bindProvider(DateTimeBindType(), DateTimeProviderType(), DateTimeBinding, Modules.Tag.DATE_TIME_NOW)
    bindProvider(TimeProviderBindType(), TimeProviderProviderType(), TimeProviderBinding)
    bindSingleton(HEREMapDataUpdaterBindType(), HEREMapDataUpdaterSingletonType(), HEREMapDataUpdaterBinding)
    bindSingleton(HEREMapsInitializerBindType(), HEREMapsInitializerSingletonType(), HereMapsInitializerFactory)
    bindProvider(TimeProviderDependenciesBindType(), TimeProviderDependenciesProviderType(), TimeProviderDependenciesFactory)
    bindSingleton(object : TypeReference<CalendarPrefetchHelper>() {}, CalendarPrefetchHelperSingletonType(), CalendarPrefetchHelperBinding)
    bindSingleton(object : TypeReference<DisplayErrorFactory>() {}, DisplayErrorFactorySingletonType(), DisplayErrorFactoryBinding)
    bindSingleton(object : TypeReference<AppUpdateHelper>() {}, AppUpdateHelperSingletonType(), AppUpdateHelperBinding)
    bindSingleton(object : TypeReference<AnalyticsController>() {}, AnalyticsControllerSingletonType(), AnalyticsControllerBinding)
    bindSingleton(object : TypeReference<LoggingController>() {}, LoggingControllerSingletonType(), LoggingControllerBinding)
    bindSingleton(object : TypeReference<DisplayError>() {}, NoDataAvailableErrorSingletonType(), NoDataAvailableErrorBinding, Modules.Tag.ERROR_NO_DATA_AVAILABLE)
    bindSingleton(object : TypeReference<DisplayError>() {}, NoDataAvailableRetryErrorSingletonType(), NoDataAvailableRetryErrorBinding, Modules.Tag.ERROR_NO_DATA_AVAILABLE_RETRY)
    bindSingleton(object : TypeReference<SimpleDataStore>() {}, ToyotaLinkPreferencesSingletonType(), ToyotaLinkPreferencesBinding)
    bindSingleton(object : TypeReference<SimpleDataStoreKeyUpdateUseCase>() {}, SimpleDataStoreKeyUpdateUseCaseSingletonType(), SimpleDataStoreKeyUpdateUseCaseBinding)
    bindSingleton(object : TypeReference<RemoteConfig>() {}, FirebaseRemoteConfigSingletonType(), FirebaseRemoteConfigBinding)
    bindProvider(object : TypeReference<MainPresenter>() {}, MainPresenterProviderType(), MainPresenterBinding)
    bindProvider(object : TypeReference<Int>() {}, CurrentSessionIdProviderType(), CurrentSessionIdBinding, Modules.Tag.MAP_SESISON_ID)
    // The map presenter is a multiton keyed by the map session id.
    Bind(TT(MapPresenterMultitonType()), null, null).with(
        Multiton(scope, contextType, TT(MapPresenterMultitonArgumentType()), TT(MapPresenterMultitonType()), null, true, MapPresenterBinding)
    )
    bindProvider(object : TypeReference<ParkingExpiryAlarmPresenter>() {}, ParkingExpiryAlarmPresenterProviderType(), ParkingExpiryAlarmPresenterBinding)
    bindProvider(object : TypeReference<SearchPresenter>() {}, SearchPresenterProviderType(), SearchPresenterBinding)
    bindProvider(object : TypeReference<PlacePresenter>() {}, PlacePresenterProviderType(), PlacePresenterBinding)
    bindProvider(object : TypeReference<TripPresenter>() {}, TripPresenterProviderType(), TripPresenterBinding)
    bindProvider(object : TypeReference<NavigationPresenter>() {}, NavigationPresenterProviderType(), NavigationPresenterBinding)
    bindSingleton(object : TypeReference<ParkedLocationPresenter>() {}, ParkedLocationPresenterSingletonType(), ParkedLocationPresenterBinding)
    bindSingleton(object : TypeReference<OnParkedLocationUpdatedUseCase>() {}, OnParkedLocationUpdatedUseCaseSingletonType(), OnParkedLocationUpdatedUseCaseBinding)
    bindSingleton(object : TypeReference<ParkedLocationNotificationHelper>() {}, ParkedLocationNotificationHelperSingletonType(), ParkedLocationNotificationHelperBinding)
    bindSingleton(object : TypeReference<SetParkingExpiryTimeUseCase>() {}, SetParkingExpiryTimeUseCaseSingletonType(), SetParkingExpiryTimeUseCaseBinding)
    bindSingleton(object : TypeReference<GetParkingExpiryTimeUseCase>() {}, GetParkingExpiryTimeUseCaseSingletonType(), GetParkingExpiryTimeUseCaseBinding)
    bindProvider(object : TypeReference<DataMapper<Route, FormattedRouteSummary>>() {}, FormattedRouteSummaryDataMapperProviderType(), FormattedRouteSummaryDataMapperBinding, Modules.Tag.FORMATTED_ROUTE_SUMMARY_DATA_MAPPER)
    bindProvider(object : TypeReference<DataMapper<InputSource, HeadUnitAnalyticsEvents>>() {}, HeadUnitAnalyticsEventsDataMapperProviderType(), HeadUnitAnalyticsEventsDataMapperBinding, Modules.Tag.HEAD_UNIT_ANALYTICS_EVENTS_DATA_MAPPER)
    bindProvider(
        object : TypeReference<ParameterizedDataMapper<NullableValue<Trip.Current>, NullableValue<String>, ParameterizedDataMapper.Parameters<ContentType>>>() {},
        HeadUnitGetCurrentTripDataMapperProviderType(), HeadUnitGetCurrentTripDataMapperBinding, Modules.Tag.HEAD_UNIT_GET_CURRENT_TRIP_DATA_MAPPER
    )
    bindProvider(HeadUnitGetTripsDataMapperBindType(), HeadUnitGetTripsDataMapperProviderType(), HeadUnitGetTripsDataMapperBinding, Modules.Tag.HEAD_UNIT_GET_TRIPS_DATA_MAPPER)
    bindProvider(HeadUnitCalendarEventsDataMapperBindType(), HeadUnitCalendarEventsDataMapperProviderType(), HeadUnitCalendarEventsDataMapperBinding, Modules.Tag.HEAD_UNIT_CALENDAR_EVENTS_DATA_MAPPER)
    bindProvider(HeadUnitCalendar2EventsDataMapperBindType(), HeadUnitCalendar2EventsDataMapperProviderType(), HeadUnitCalendar2EventsDataMapperBinding, Modules.Tag.HEAD_UNIT_CALENDAR2_EVENTS_DATA_MAPPER)
    bindProvider(PermissionNotificationHelperBindType(), PermissionNotificationHelperProviderType(), PermissionNotificationHelperBinding)
    bindProvider(LocationDataSourceBindType(), FusedLocationDataSourceProviderType(), FusedLocationDataSourceBinding)
    bindSingleton(InterprocessMessageReceiverBindType(), InterprocessMessageReceiverSingletonType(), InterprocessMessageReceiverBinding)
    bindSingleton(GetInterprocessMessageUseCaseBindType(), GetInterprocessMessageUseCaseSingletonType(), GetInterprocessMessageUseCaseBinding)
    bindProvider(CarouselPaddingBindType(), ToyotaCarouselPaddingProviderType(), ToyotaCarouselPaddingBinding)
}
