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
    bindSingleton(object : TypeReference<Kodein>() {}, CommonModuleProduction1SpecialInlinedSingleton1(), CommonModuleProductionBinding1)
    bindProvider(object : TypeReference<Context>() {}, CommonModuleProduction1SpecialInlinedProvider1(), CommonModuleProductionBinding2)
    bindSingleton(object : TypeReference<ExecutionConfiguration>() {}, CommonModuleProduction1SpecialInlinedSingleton2(), RxExecutionConfigurationBinding)
    bindSingleton(CommonModuleProduction1SpecialInlinedBind4(), CommonModuleProduction1SpecialInlinedSingleton3(), CoroutineLauncherBinding)
    bindProvider(CommonModuleProduction1SpecialInlinedBind5(), CommonModuleProduction1SpecialInlinedProvider2(), DateTimeBinding, Modules.Tag.DATE_TIME_NOW)
    bindProvider(CommonModuleProduction1SpecialInlinedBind6(), CommonModuleProduction1SpecialInlinedProvider3(), TimeProviderBinding)
    bindSingleton(CommonModuleProduction1SpecialInlinedBind7(), CommonModuleProduction1SpecialInlinedSingleton4(), HEREMapDataUpdaterBinding)
    bindSingleton(CommonModuleProduction1SpecialInlinedBind8(), CommonModuleProduction1SpecialInlinedSingleton5(), HereMapsInitializerFactory)
    bindProvider(CommonModuleProduction1SpecialInlinedBind9(), CommonModuleProduction1SpecialInlinedProvider4(), TimeProviderDependenciesFactory)
    bindSingleton(object : TypeReference<CalendarPrefetchHelper>() {}, CommonModuleProductionSingletonType6(), CommonModuleProductionBinding10)
    bindSingleton(object : TypeReference<DisplayErrorFactory>() {}, CommonModuleProductionSingletonType7(), CommonModuleProductionBinding11)
    bindSingleton(object : TypeReference<AppUpdateHelper>() {}, CommonModuleProductionSingletonType8(), CommonModuleProductionBinding12)
    bindSingleton(object : TypeReference<AnalyticsController>() {}, CommonModuleProductionSingletonType9(), CommonModuleProductionBinding13)
    bindSingleton(object : TypeReference<LoggingController>() {}, CommonModuleProduction1SpecialInlinedSingleton10(), CommonModuleProductionBinding14)
    bindSingleton(object : TypeReference<DisplayError>() {}, CommonModuleProduction1SpecialInlinedSingleton11(), CommonModuleProductionBinding15, Modules.Tag.ERROR_NO_DATA_AVAILABLE)
    bindSingleton(object : TypeReference<DisplayError>() {}, CommonModuleProduction1SpecialInlinedSingleton12(), CommonModuleProductionBinding16, Modules.Tag.ERROR_NO_DATA_AVAILABLE_RETRY)
    bindSingleton(object : TypeReference<SimpleDataStore>() {}, CommonModuleProduction1SpecialInlinedSingleton13(), CommonModuleProductionBinding17)
    bindSingleton(object : TypeReference<SimpleDataStoreKeyUpdateUseCase>() {}, CommonModuleProduction1SpecialInlinedSingleton14(), CommonModuleProductionBinding18)
    bindSingleton(object : TypeReference<RemoteConfig>() {}, CommonModuleProduction1SpecialInlinedSingleton15(), CommonModuleProductionBinding19)
    bindProvider(object : TypeReference<MainPresenter>() {}, CommonModuleProduction1SpecialInlinedProvider5(), MainPresenterBinding)
    bindProvider(object : TypeReference<Int>() {}, CommonModuleProduction1SpecialInlinedProvider6(), CurrentSessionIdBinding, Modules.Tag.MAP_SESISON_ID)
    // The map presenter is a multiton keyed by the map session id.
    Bind(TT(CommonModuleProduction1SpecialInlinedMultiton2()), null, null).with(
        Multiton(scope, contextType, TT(CommonModuleProduction1SpecialInlinedMultiton1()), TT(CommonModuleProduction1SpecialInlinedMultiton2()), null, true, MapPresenterBinding)
    )
    bindProvider(object : TypeReference<ParkingExpiryAlarmPresenter>() {}, CommonModuleProduction1SpecialInlinedProvider7(), ParkingExpiryAlarmPresenterBinding)
    bindProvider(object : TypeReference<SearchPresenter>() {}, CommonModuleProduction1SpecialInlinedProvider8(), SearchPresenterBinding)
    bindProvider(object : TypeReference<PlacePresenter>() {}, CommonModuleProduction1SpecialInlinedProvider9(), PlacePresenterBinding)
    bindProvider(object : TypeReference<TripPresenter>() {}, CommonModuleProduction1SpecialInlinedProvider10(), TripPresenterBinding)
    bindProvider(object : TypeReference<NavigationPresenter>() {}, CommonModuleProduction1SpecialInlinedProvider11(), NavigationPresenterBinding)
    bindSingleton(object : TypeReference<ParkedLocationPresenter>() {}, CommonModuleProduction1SpecialInlinedSingleton16(), ParkedLocationPresenterBinding)
    bindSingleton(object : TypeReference<OnParkedLocationUpdatedUseCase>() {}, CommonModuleProduction1SpecialInlinedSingleton17(), OnParkedLocationUpdatedUseCaseBinding)
    bindSingleton(object : TypeReference<ParkedLocationNotificationHelper>() {}, CommonModuleProduction1SpecialInlinedSingleton18(), ParkedLocationNotificationHelperBinding)
    bindSingleton(object : TypeReference<SetParkingExpiryTimeUseCase>() {}, CommonModuleProduction1SpecialInlinedSingleton19(), SetParkingExpiryTimeUseCaseBinding)
    bindSingleton(object : TypeReference<GetParkingExpiryTimeUseCase>() {}, CommonModuleProduction1SpecialInlinedSingleton20(), GetParkingExpiryTimeUseCaseBinding)
    bindProvider(object : TypeReference<DataMapper<Route, FormattedRouteSummary>>() {}, CommonModuleProduction1SpecialInlinedProvider12(), FormattedRouteSummaryDataMapperBinding, Modules.Tag.FORMATTED_ROUTE_SUMMARY_DATA_MAPPER)
    bindProvider(object : TypeReference<DataMapper<InputSource, HeadUnitAnalyticsEvents>>() {}, CommonModuleProduction1SpecialInlinedProvider13(), HeadUnitAnalyticsEventsDataMapperBinding, Modules.Tag.HEAD_UNIT_ANALYTICS_EVENTS_DATA_MAPPER)
    bindProvider(
        object : TypeReference<ParameterizedDataMapper<NullableValue<Trip.Current>, NullableValue<String>, ParameterizedDataMapper.Parameters<ContentType>>>() {},
        CommonModuleProduction1SpecialInlinedProvider14(), HeadUnitGetCurrentTripDataMapperBinding, Modules.Tag.HEAD_UNIT_GET_CURRENT_TRIP_DATA_MAPPER
    )
    bindProvider(CommonModuleProduction1SpecialInlinedBind36(), CommonModuleProduction1SpecialInlinedProvider15(), HeadUnitGetTripsDataMapperBinding, Modules.Tag.HEAD_UNIT_GET_TRIPS_DATA_MAPPER)
    bindProvider(CommonModuleProduction1SpecialInlinedBind37(), CommonModuleProduction1SpecialInlinedProvider16(), HeadUnitCalendarEventsDataMapperBinding, Modules.Tag.HEAD_UNIT_CALENDAR_EVENTS_DATA_MAPPER)
    bindProvider(CommonModuleProduction1SpecialInlinedBind38(), CommonModuleProduction1SpecialInlinedProvider17(), HeadUnitCalendar2EventsDataMapperBinding, Modules.Tag.HEAD_UNIT_CALENDAR2_EVENTS_DATA_MAPPER)
    bindProvider(CommonModuleProduction1SpecialInlinedBind39(), CommonModuleProduction1SpecialInlinedProvider18(), PermissionNotificationHelperBinding)
    bindProvider(CommonModuleProduction1SpecialInlinedBind40(), CommonModuleProduction1SpecialInlinedProvider19(), FusedLocationDataSourceBinding)
    bindSingleton(CommonModuleProduction1SpecialInlinedBind41(), CommonModuleProduction1SpecialInlinedSingleton21(), InterprocessMessageReceiverBinding)
    bindSingleton(CommonModuleProduction1SpecialInlinedBind42(), CommonModuleProduction1SpecialInlinedSingleton22(), GetInterprocessMessageUseCaseBinding)
    bindProvider(CommonModuleProduction1SpecialInlinedBind43(), CommonModuleProduction1SpecialInlinedProvider20(), ToyotaCarouselPaddingBinding)
}
