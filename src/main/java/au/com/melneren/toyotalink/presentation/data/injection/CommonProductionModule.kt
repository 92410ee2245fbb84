/*
 * Collects the production dependency bindings into one Kodein builder lambda, which a Kodein
 * container applies to register them. Each entry pairs a type, sometimes with a tag, with a
 * factory block. Singleton blocks run once on first retrieval and their result is shared. Provider
 * blocks run on every retrieval, and the multiton block keeps one instance per distinct argument.
 * Inside a block, instance() looks up another binding of the same container at the moment the
 * block runs, so bindings can depend on each other whatever their order here, while the API,
 * shared preferences and context come from Modules helpers instead.
 */
package au.com.melneren.toyotalink.presentation.data.injection

import java.time.ZonedDateTime
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.multiton
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

object CommonProductionModule {

    /**
     * Holds only the registration steps; nothing is created until a container built with this
     * lambda is asked for a type. Kodein rejects registering the same type and tag twice in one
     * container unless overriding is allowed, so a new entry for an already bound type needs its
     * own tag.
     */
    val production: Kodein.Builder.() -> Unit = {

        bind<methodLibGetProxy>() with singleton {
            // Created once and shared by every consumer of the container, so Modules.provideApi is
            // called for this proxy only on that first retrieval.
            methodLibGetProxy<userLibGetUserInfoData, String>(
                methodLib = Modules.provideApi(methodLib::class.java)
            )
        }

        bind<methodLibGetProxy2>() with provider {
            // Unlike the singleton proxies, this provider builds a new proxy, and calls
            // Modules.provideApi again, on each injection.
            methodLibGetProxy2<userLibGetVehicleListData>(
                methodLib = Modules.provideApi(methodLib::class.java)
            )
        }

        bind<methodLibPostProxy>() with singleton {
            methodLibPostProxy<userLibPostUserInfoData, String>(
                methodLib = Modules.provideApi(methodLib::class.java)
            )
        }

        bind<methodLibPostProxy2>() with singleton {
            methodLibPostProxy2<userLibPostLoginData>(
                methodLib = Modules.provideApi(methodLib::class.java)
            )
        }

        bind<ZonedDateTime>(tag = Modules.Tag.DATE_TIME_NOW) with provider {
            // A provider is needed here because each retrieval with this tag reads the clock anew,
            // whereas a singleton would freeze the first moment it was asked for. Requests for
            // ZonedDateTime without this tag do not match this binding.
            ZonedDateTime.now()
        }

        bind<methodLibGetProxy3>() with provider {
            methodLibGetProxy3<userLibGetVehicleTripsData>(
                methodLib = Modules.provideApi(methodLib::class.java)
            )
        }

        bind<methodLibGetProxy6>() with singleton {
            methodLibGetProxy6<userLibGetToken, NothingToken>(
                methodLib = Modules.provideApi(methodLib::class.java)
            )
        }

        bind<methodLibDeleteProxy>() with singleton {
            methodLibDeleteProxy<userLibDeleteToken, NothingToken>(
                methodLib = Modules.provideApi(methodLib::class.java)
            )
        }

        bind<methodLibPostProxy4>() with provider {
            methodLibPostProxy4<userLibPostForgotPassword>(
                methodLib = Modules.provideApi(methodLib::class.java)
            )
        }

        bind<methodLibPostProxy5>() with singleton {
            methodLibPostProxy5<userLibPostChangePassword, NothingToken>(
                methodLib = Modules.provideApi(methodLib::class.java)
            )
        }

        bind<methodLibPostProxy6>() with singleton {
            methodLibPostProxy6<userLibPostToggleIgnitionData, NothingToken>(
                methodLib = Modules.provideApi(methodLib::class.java)
            )
        }

        bind<methodLibPostProxy7>() with singleton {
            methodLibPostProxy7<userLibPostCommandStatusData, NothingToken>(
                methodLib = Modules.provideApi(methodLib::class.java)
            )
        }

        bind<methodLibPostProxy9>() with singleton {
            methodLibPostProxy9<userLibPostCommandStatus, NothingToken>(
                methodLib = Modules.provideApi(methodLib::class.java)
            )
        }

        bind<methodLibPostProxy10>() with singleton {
            methodLibPostProxy10<userLibPostClimateData, NothingToken>(
                methodLib = Modules.provideApi(methodLib::class.java)
            )
        }

        bind<ApiError>(tag = Modules.Tag.ERROR_NO_DATA_AVAILABLE) with singleton {
            // The two ApiError bindings share the message and reason and differ only in the
            // suggestion. The tag is the only thing that tells them apart, so callers get the
            // intended text only by requesting the matching tag.
            ApiError(
                errorMessage = resStrings.noDataMsg,
                suggestion = resStrings.sugCloseExit,
                explainReason = resStrings.reasonConnection
            )
        }

        bind<ApiError>(tag = Modules.Tag.ERROR_NO_DATA_AVAILABLE_RETRY) with singleton {
            ApiError(
                errorMessage = resStrings.noDataMsg,
                suggestion = resStrings.sugTryAgainLater,
                explainReason = resStrings.reasonConnection
            )
        }

        bind<Repository>() with singleton {
            // Most stores are resolved through instance() when the Repository is first built, so
            // each of them needs its own binding in the container by then, or that first retrieval
            // fails.
            Repository(
                mlTippingDefaultSharedPref = Modules.provideMlTippingDefaultSharedPref(),
                personalSharedPref = Modules.providePersonalSharedPref(),
                preferencesSharedPref = Modules.providePreferencesSharedPref(),
                oneTimeValuesSharedPref = instance(),
                ftueEventsDb = instance(),
                apiStatusResponseDb = instance(),
                geoFencingEventsDb = instance(),
                trackedSearchedItemDb = instance(),
                crashesDb = instance()
            )
        }

        bind<org.slf4j.Logger>() with singleton {
            Modules.provideSlf4jLogger(
                configData = instance(),
                crashlessLogger = instance()
            )
        }

        bind<SpRepository>() with singleton {
            SpRepository(
                mlTippingDefaultSharedPref = Modules.provideMlTippingDefaultSharedPref(),
                personalSharedPref = Modules.providePersonalSharedPref(),
                preferencesSharedPref = Modules.providePreferencesSharedPref(),
                oneTimeValuesSharedPref = instance()
            )
        }

        bind<IsInternetConnected>() with provider {
            // Built anew per injection, each time with the application context from Modules.
            IsInternetConnected(
                applicationContext = Modules.provideApplicationContext()
            )
        }

        // One request per (error callback, mapper) argument pair
        bind<NetworkRequest>() with multiton { args: Pair<(Throwable?) -> Unit, IMapper<Any?, Any?, Any?>?> ->
            val (networkError, iMapper) = args
            // The multiton key is the Pair, compared by equality, and Kotlin lambdas compare by
            // identity. Passing the same callback and mapper objects therefore returns the cached
            // request, while a lambda written fresh at each call creates a new NetworkRequest
            // every time. The mapper half of the key may be null.
            NetworkRequest(
                networkError = networkError,
                networkRequestClient = instance(),
                remoteApiStatus = instance(),
                ftueEventLogger = instance(),
                connection = instance(),
                mapper = iMapper
            )
        }

        bind<CurrentActivity>() with singleton { CurrentActivity() }

        bind<ResGetters>() with singleton {
            // Receives the CurrentActivity singleton bound just above.
            ResGetters(
                context = instance<CurrentActivity>(),
                logger = instance()
            )
        }

        bind<MapSessionIdUseCase>(tag = Modules.Tag.MAP_SESISON_ID) with provider {
            // Found only when requested with the MAP_SESISON_ID tag exactly as spelled; an
            // untagged request for MapSessionIdUseCase does not match.
            MapSessionIdUseCase(
                userLibPostGetSession = instance()
            )
        }

        bind<GetPreClimateStateDataUseCase>() with provider {
            // Mixes container lookups with preClimateRepository, which is taken from the enclosing
            // scope rather than resolved through instance().
            GetPreClimateStateDataUseCase(
                vehicleRepo = instance(),
                preClimateRepository = preClimateRepository,
                getMapDataMapper = instance(),
                getModifyStateDataMapper = instance()
            )
        }

        bind<ISaveValuationPricesUseCase>() with provider {
            // Registered under the interface type, so consumers must ask for
            // ISaveValuationPricesUseCase; a request for the concrete SaveValuationPricesUseCase
            // finds no binding here.
            SaveValuationPricesUseCase(
                connection = instance(),
                getValuationPricesDataMapper = instance()
            )
        }

        bind<ISaveFinanceBudgetUseCase>() with provider {
            // As above, only ISaveFinanceBudgetUseCase is bound, not the concrete class.
            SaveFinanceBudgetUseCase(
                connection = instance(),
                getFinanceBudgetDataMapper = instance()
            )
        }

        bind<GetRemoteApiStatus>() with provider { GetRemoteApiStatus(requestHandler = instance()) }

        bind<FCMLogHelper>() with singleton {
            FCMLogHelper(
                logger = instance()
            )
        }

        bind<FetchSettingDataUseCase>() with singleton {
            FetchSettingDataUseCase(
                settingDataFetcher = instance()
            )
        }

        bind<RestartIgnitionWarningUseCase>() with singleton {
            // Takes the preferences store directly from Modules instead of through the container,
            // and keeps it for the singleton's lifetime.
            RestartIgnitionWarningUseCase(
                sharedPref = Modules.providePreferencesSharedPref()
            )
        }

        bind<ClearCachedComponetUseCase>() with provider {
            ClearCachedComponetUseCase(
                cachedPreference = instance()
            )
        }

        bind<FormattedRouteSummaryDataMapper>(tag = Modules.Tag.FORMATTED_ROUTE_SUMMARY_DATA_MAPPER) with provider {
            // These mapper bindings are tagged providers, so each tagged request yields a fresh
            // mapper, and an untagged request for a mapper type does not match.
            FormattedRouteSummaryDataMapper()
        }

        bind<HeadUnitAnalyticsEventsDataMapper>(tag = Modules.Tag.HEAD_UNIT_ANALYTICS_EVENTS_DATA_MAPPER) with provider {
            HeadUnitAnalyticsEventsDataMapper()
        }

        bind<HeadUnitGetCurrentTripDataMapper>(tag = Modules.Tag.HEAD_UNIT_GET_CURRENT_TRIP_DATA_MAPPER) with provider {
            HeadUnitGetCurrentTripDataMapper()
        }

        bind<HeadUnitGetTripsDataMapper>(tag = Modules.Tag.HEAD_UNIT_GET_TRIPS_DATA_MAPPER) with provider {
            HeadUnitGetTripsDataMapper()
        }

        bind<GetCalendarEventsDataMapper>(tag = Modules.Tag.HEAD_UNIT_CALENDAR_EVENTS_DATA_MAPPER) with provider {
            GetCalendarEventsDataMapper(
                logger = instance()
            )
        }

        bind<GetCalendar2EventsDataMapper>(tag = Modules.Tag.HEAD_UNIT_CALENDAR2_EVENTS_DATA_MAPPER) with provider {
            GetCalendar2EventsDataMapper(
                logger = instance()
            )
        }

        bind<GetMapUseCase>() with provider {
            GetMapUseCase(
                getMap = instance()
            )
        }

        bind<AutoClimateSettingUseCase>() with provider {
            // Like GetPreClimateStateDataUseCase, it takes preClimateRepository from the enclosing
            // scope, while modifyState comes from the container.
            AutoClimateSettingUseCase(
                modifyState = instance(),
                preClimateRepository = preClimateRepository
            )
        }

        bind<RequestHandler>() with singleton {
            // The curl, config and date-time helpers from Modules are obtained once, when the
            // first consumer retrieves the handler. The logger, repository and connection are
            // resolved from this container at that same moment.
            RequestHandler(
                curl = Modules.provideCurl(applicationContext = Modules.provideApplicationContext()),
                config = Modules.provideConfig(),
                dateTimeUtil = Modules.provideDateTimeUtil(),
                logger = instance(),
                repository = instance(),
                connection = instance()
            )
        }

        bind<ILockPairUseCase>() with singleton {
            // Bound under ILockPairUseCase as a singleton, so every consumer asking for the
            // interface shares one LockPairUseCase.
            LockPairUseCase(
                connection = instance(),
                savePairingDataMapper = instance(),
                getLockPairDataMapper = instance()
            )
        }

        bind<methodLibGetProxy4>() with provider {
            // Another per-injection proxy, rebuilt with a fresh Modules.provideApi call like the
            // other provider-bound proxies.
            methodLibGetProxy4<userLibGetVehicleDetailsData>(
                methodLib = Modules.provideApi(methodLib::class.java)
            )
        }
    }
}
