/*
 * Drives the main screen by coordinating several asynchronous streams through flags kept on the
 * presenter. Each resume starts the micro server controller, fetches the terms and conditions and
 * checks for a mandatory app update. The terms flow ends in view.checkRequiredPermissions, and
 * onResumeWithPermissionsGranted then subscribes to head unit connection and interprocess messages
 * and starts map loading. The flags hold back some steps: the lock screen waits while terms are
 * shown, a parked-location trip waits for the map, and an incompatible head unit swaps the lock
 * screen for the mandatory update dialog.
 */
package au.com.melneren.toyotalink.presentation.presenter

import au.com.melneren.support.android.usecase.GetInterprocessMessageUseCase
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.presenter.Presenter
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.data.model.legal.TermsAndConditions
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.usecase.legal.GetTermsAndConditionsUseCase
import au.com.melneren.toyotalink.domain.usecase.user.CheckForAppUpdateUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetTripsUseCase
import au.com.melneren.toyotalink.presentation.microserver.MicroServerController
import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationNotificationHelper
import au.com.melneren.toyotalink.presentation.usecase.GetMicroServerIsConnectedUseCase
import au.com.melneren.toyotalink.presentation.view.MainView

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class MainPresenter(override val kodein: Kodein) : Presenter<MainView>(), KodeinAware {
    companion object {
        /**
         * Settings key for the version of the terms last accepted, compared with the fetched
         * version in loadTermsAndConditions.
         */
        private const val ACCEPTED_TERMS_AND_CONDITIONS_VERSION = "versionOfTermsAndCondition"
    }

    private val analyticsController: AnalyticsController by instance()
    private val microServerController: MicroServerController by instance()
    private val parkedLocationNotificationHelper: ParkedLocationNotificationHelper by instance()
    private val settings: SimpleDataStore by instance()

    // Use Cases
    private val getMicroServerIsConnectedUseCase: GetMicroServerIsConnectedUseCase by instance()
    private val getInterprocessMessageUseCase: GetInterprocessMessageUseCase by instance()
    private val getTermsAndConditionsUseCase: GetTermsAndConditionsUseCase by instance()
    private val getTripsUseCase: GetTripsUseCase by instance()
    private val checkForAppUpdateUseCase: CheckForAppUpdateUseCase by instance()

    override val loggingController: LoggingController by instance()

    /**
     * Set when onResumeWithPermissionsGranted arrives while paused, so the next resume replays
     * that call once.
     */
    private var checkPermissionsOnResume: Boolean = false
    private var hasLoadedTermsAndConditions: Boolean = false
    /**
     * Set by the HEADUNIT_VERSION_INCOMPATIBLE message and cleared on disconnect; while true,
     * showLockScreen shows the update dialog and the app update check is skipped.
     */
    private var headunitIncompatible: Boolean = false
    private var isConnectedToHeadUnit: Boolean = false
    private var isHereMapInitialized: Boolean = false
    private var isShowingTermsAndConditions: Boolean = false
    /**
     * A parked trip found before the map was ready, held until hereMapInitialized shows it.
     */
    private var parkedLocationTrip: Trip? = null
    /**
     * Terms awaiting acceptance; set only when the fetched version differs from the accepted one,
     * cleared on acceptance.
     */
    private var termsAndConditions: TermsAndConditions? = null

    override fun resume() {
        super.resume()
        // The flag is cleared first, because onResumeWithPermissionsGranted would set it again if
        // still paused.
        if (checkPermissionsOnResume) {
            checkPermissionsOnResume = false
            onResumeWithPermissionsGranted()
        }

        microServerController.start()

        // Unlike the other fetches, this has no isObserving guard, so it runs on every resume.
        loadTermsAndConditions()
        checkForMandatoryAppUpdate()
    }

    fun isConnectedToHeadUnit(): Boolean {
        return isConnectedToHeadUnit
    }

    fun onResumeWithPermissionsGranted() {
        // For example, if the permission result arrives while paused, only the flag is set, and
        // resume calls back in here.
        if (isPaused) {
            checkPermissionsOnResume = true
            return
        }

        microServerController.start()

        listenForMicroServerConnection()
        listenForHeadunitEvents()

        // The incompatibility may already be known from an earlier subscription, so the dialog is
        // shown again before the content.
        if (headunitIncompatible) {
            view.showMandatoryUpdateDialog(null)
        }
        showContent()
        // Picks the first trip with isParkedLocationTrip; it is shown now if the map is ready,
        // otherwise stored for hereMapInitialized.
        if (parkedLocationNotificationHelper.showParkedLocationOnNextLaunch) {
            execute(
                usecase = getTripsUseCase,
                callback = { trips ->
                    val trip = trips.firstOrNull { it.isParkedLocationTrip }
                    if (trip != null) {
                        if (isHereMapInitialized) {
                            showParkedLocationTrip(trip)
                        } else {
                            parkedLocationTrip = trip
                        }
                    }
                }
            )
        }
    }

    /**
     * Called once the map is ready; a connection that came in earlier gets its lock screen here,
     * and any stored parked trip is shown.
     */
    fun hereMapInitialized() {
        loggingController.i(this, "hereMapInitialized() isConnectedToHeadUnit: $isConnectedToHeadUnit")
        isHereMapInitialized = true
        view.showContent()
        if (isConnectedToHeadUnit) {
            showLockScreen()
        }

        parkedLocationTrip?.let {
            // The field is cleared before showing, so the same trip cannot be shown twice.
            parkedLocationTrip = null
            showParkedLocationTrip(it)
        }
    }

    /**
     * With no pending terms, nothing is saved, and the flow goes straight to the permission check.
     */
    fun onTermsAndConditionsAccepted() {
        termsAndConditions?.let {
            settings.put(ACCEPTED_TERMS_AND_CONDITIONS_VERSION, it.version)
            settings.put("TERMS_AND_CONDITIONS_ACCEPTED", true)
        }
        isShowingTermsAndConditions = false
        termsAndConditions = null
        view.checkRequiredPermissions()
    }

    fun showCachedTermsAndConditions() {
        // Skips the request while a terms fetch is still being observed; the view gets true as the
        // second argument, where loadTermsAndConditions passes false.
        if (isObserving(getTermsAndConditionsUseCase)) return
        val parameters = GetTermsAndConditionsUseCase.Parameters(false)
        execute(
            usecase = getTermsAndConditionsUseCase,
            parameters = parameters,
            callback = { terms ->
                view.showTermsAndConditions(terms, true)
            },
            showError = true
        )
    }

    /**
     * Single point that chooses between the lock screen and the update dialog, based on head unit
     * compatibility.
     */
    private fun showLockScreen() {
        if (headunitIncompatible) {
            view.showMandatoryUpdateDialog(null)
        } else {
            view.showLockScreen()
        }
    }

    private fun checkForMandatoryAppUpdate() {
        if (isObserving(checkForAppUpdateUseCase)) return
        // An incompatible headunit already leads to the mandatory update dialog, so skip the check then.
        if (headunitIncompatible) return
        execute(
            usecase = checkForAppUpdateUseCase,
            parameters = null,
            callback = { appUpdateDetail ->
                if (appUpdateDetail.value?.isMandatory == true) {
                    view.showMandatoryUpdateDialog(appUpdateDetail.value)
                } else {
                    view.hideMandatoryUpdateDialog()
                }
            }
        )
    }

    private fun showParkedLocationTrip(trip: Trip) {
        // Tells the helper the trip was shown, before the view displays it.
        parkedLocationNotificationHelper.hasShownParkedLocationOnNextLaunch()
        view.showParkedLocationTrip(trip)
    }

    private fun showContent() {
        view.showLoading(true)
        view.initializeMapFragment()
    }

    private fun loadTermsAndConditions() {
        // For example, stored "3" and fetched "4" resets the accepted flag and shows the terms;
        // stored "4" and fetched "4" goes straight to permissions.
        val lastAcceptedTermsAndConditionsVersion = settings.getString(ACCEPTED_TERMS_AND_CONDITIONS_VERSION, "")
        val parameters = GetTermsAndConditionsUseCase.Parameters(true)
        execute(
            usecase = getTermsAndConditionsUseCase,
            parameters = parameters,
            callback = { terms, throwable ->
                throwable?.let {
                    // A failed fetch does not block the user: it is logged and the flow moves on
                    // to the permission check.
                    loggingController.e(this, it)
                    hasLoadedTermsAndConditions = true
                    view.checkRequiredPermissions()
                }
                terms?.let {
                    hasLoadedTermsAndConditions = true
                    if (it.version == lastAcceptedTermsAndConditionsVersion) {
                        view.checkRequiredPermissions()
                    } else {
                        settings.put("TERMS_AND_CONDITIONS_ACCEPTED", false)
                        termsAndConditions = it
                        isShowingTermsAndConditions = true
                        view.showTermsAndConditions(it, false)
                    }
                }
            }
        )
    }

    /**
     * When connected while terms are showing, nothing happens here; the lock screen comes later
     * through hereMapInitialized if still connected. A disconnect clears the incompatibility so
     * the next head unit is judged afresh.
     */
    private fun listenForMicroServerConnection() {
        execute(
            usecase = getMicroServerIsConnectedUseCase,
            callback = {
                isConnectedToHeadUnit = it
                if (it && !isShowingTermsAndConditions) {
                    showLockScreen()
                } else if (!it) {
                    if (headunitIncompatible) {
                        headunitIncompatible = false
                        view.hideMandatoryUpdateDialog()
                    }
                    view.hideLockScreen()
                }
            }
        )
    }

    private fun listenForHeadunitEvents() {
        // Only these three message names are delivered to the callback below.
        val parameters = GetInterprocessMessageUseCase.Parameters(
            listOf(
                "MESSAGE_HEADUNIT_NAVIGATION_HANDOVER",
                "MESSAGE_FAILED_CALENDAR_REQUEST",
                "HEADUNIT_VERSION_INCOMPATIBLE"
            )
        )
        execute(
            usecase = getInterprocessMessageUseCase,
            parameters = parameters,
            showError = true,
            callback = { message ->
                when (message) {
                    "MESSAGE_HEADUNIT_NAVIGATION_HANDOVER" -> {
                        analyticsController.logEvent(
                            AnalyticsEvent.NAVIGATION_HANDOVER_TO_HEADUNIT
                        )
                    }
                    "MESSAGE_FAILED_CALENDAR_REQUEST" -> {
                        analyticsController.logEvent(
                            AnalyticsEvent.HEADUNIT_FAILED_CALENDAR_SYNC_PERMISSION_CHECK
                        )
                        // We show the lock screen only if we are connected.
                        if (isConnectedToHeadUnit()) {
                            showLockScreen()
                        }
                    }
                    "HEADUNIT_VERSION_INCOMPATIBLE" -> {
                        headunitIncompatible = true
                        // While paused, only the flag is recorded; the dialog appears later
                        // through onResumeWithPermissionsGranted or showLockScreen.
                        if (!isPaused) {
                            view.showMandatoryUpdateDialog(null)
                        }
                    }
                }
            }
        )
    }
}
