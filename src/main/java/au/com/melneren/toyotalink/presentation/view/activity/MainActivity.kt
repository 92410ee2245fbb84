/*
 * Hosts the app's navigation graph and a HERE map fragment, and implements the view interfaces
 * that the presenters drive. Startup runs from onStart. It watches the micro-server connection,
 * registers a bluetooth bond receiver and listens for head-unit configuration messages; from
 * Android 12 on, these steps wait for the bluetooth permission. When the presenter calls
 * showContent, the map engine is initialized once. onMapFragmentInitialized then starts the map
 * presenter and notifies the presenter, and a later showContent hides the splash and follows any
 * nav link in the launch intent. Lock screen, mandatory update and terms dialogs are layered on
 * top, and each checks the others' state before it shows.
 */
package au.com.melneren.toyotalink.presentation.view.activity

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavHost
import androidx.navigation.findNavController

import au.com.melneren.EntuneToyota.R as AppR
import au.com.melneren.support.android.extension.setIcon
import au.com.melneren.support.android.extension.showSnackbar as showSnackbarSupport
import au.com.melneren.support.android.presenter.initializeWithLifecycle
import au.com.melneren.support.android.usecase.GetInterprocessMessageUseCase
import au.com.melneren.support.android.view.animation.fadeIn
import au.com.melneren.support.android.view.animation.fadeOut
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.extension.tryLazy
import au.com.melneren.support.kotlin.usecase.observer.DefaultObservableUseCaseObserver
import au.com.melneren.support.kotlin.usecase.observer.DefaultSingleUseCaseObserver
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.domain.data.model.geo.MapViewState
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.data.model.legal.TermsAndConditions
import au.com.melneren.toyotalink.domain.data.model.user.AppUpdateDetail
import au.com.melneren.toyotalink.domain.data.model.user.HeadunitStatus
import au.com.melneren.toyotalink.domain.usecase.user.GetHeadunitStatusUseCase
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.data.Permission
import au.com.melneren.toyotalink.presentation.data.model.navigation.navLink
import au.com.melneren.toyotalink.presentation.extension.getRequestedPermissions
import au.com.melneren.toyotalink.presentation.extension.titleResId
import au.com.melneren.toyotalink.presentation.extension.showDebugVersion
import au.com.melneren.toyotalink.presentation.extension.showSnackbar
import au.com.melneren.toyotalink.presentation.presenter.MainPresenter
import au.com.melneren.toyotalink.presentation.receiver.BluetoothBroadcastReceiver
import au.com.melneren.toyotalink.presentation.search.view.fragment.SearchFragmentDirections
import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationPresenter
import au.com.melneren.toyotalink.presentation.usecase.GetMicroServerIsConnectedUseCase
import au.com.melneren.toyotalink.presentation.view.MainView
import au.com.melneren.toyotalink.presentation.view.MapPresenter
import au.com.melneren.toyotalink.presentation.view.MapView
import au.com.melneren.toyotalink.presentation.view.fragment.LockScreenFragment
import au.com.melneren.toyotalink.presentation.view.fragment.MandatoryUpdateFragment
import au.com.melneren.toyotalink.presentation.view.fragment.TermsAndConditionsFragment
import au.com.melneren.toyotalink.presentation.view.fragment.ToyotaLinkMapInteractionFragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.here.android.mpa.common.ApplicationContext
import com.here.android.mpa.common.CopyrightLogoPosition
import com.here.android.mpa.common.MapEngine
import com.here.android.mpa.common.MapSettings
import com.here.android.mpa.common.OnEngineInitListener
import com.here.android.mpa.guidance.NavigationManager

import java.io.File

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.erased.instance as erasedInstance
import org.kodein.di.generic.instance

/**
 * Implements MainView and MapView for the presenters, NavHost so the navController property
 * resolves through getNavController, and KodeinAware so the `by instance` delegates resolve from
 * Application.kodein.
 */
class MainActivity : ToyotaLinkActivity(), MainView, MapView, NavHost, KodeinAware {

    companion object {
        /**
         * Subtracted after scaling by the display density in toDp.
         */
        private const val DEFAULT_DENSITY = 0.5f

        /**
         * Set in onCreate and cleared in onDestroy only if it still points at the same activity,
         * so a newer instance created before the old one is destroyed keeps its reference.
         */
        var currentInstance: MainActivity? = null
            private set
        /**
         * Incremented in each onDestroy and passed as the argument when mapPresenter is looked up;
         * the value is read when the activity object is constructed, so an activity created after
         * a destroy asks for a presenter with a different id.
         */
        var currentSessionId: Int = 0
            private set
    }

    override val kodein: Kodein = Application.kodein

    private var hasMainActivityLaunched = false
    private var bluetoothBroadcastReceiver: BluetoothBroadcastReceiver? = null
    /**
     * Top system window inset, zero until the first insets dispatch; added to the top of
     * mapMargin.
     */
    private var statusBarHeight: Int = 0

    /**
     * Lazy view lookups, so they must not be read before setContentView in onCreate.
     */
    private val infoImageView: ImageView by lazy { findViewById<ImageView>(AppR.id.button_info) }
    private val showLockScreenButton by lazy { findViewById<MaterialButton>(AppR.id.button_show_lock_screen) }
    private val root by lazy { findViewById<ConstraintLayout>(AppR.id.root) }

    private val presenter by instance<MainPresenter>()
    private val parkedLocationPresenter by instance<ParkedLocationPresenter>()
    private val mapPresenter by instance<Int, MapPresenter>(arg = MainActivity.currentSessionId)
    internal val analyticsController by instance<AnalyticsController>()

    /**
     * Pixel size of map_margin, applied to all four sides of mapMargin.
     */
    private val mapMarginDimen by lazy {
        resources.getDimensionPixelSize(R.dimen.map_margin)
    }

    /**
     * These use cases come straight from the application container rather than the activity's
     * delegates, and each is resolved lazily on first use.
     */
    private val getMicroServerIsConnectedUseCase by lazy { Application.kodein.direct.erasedInstance<GetMicroServerIsConnectedUseCase>() }
    private val getInterprocessMessageUseCase by lazy { Application.kodein.direct.erasedInstance<GetInterprocessMessageUseCase>() }
    internal val getHeadunitStatusUseCase by lazy { Application.kodein.direct.erasedInstance<GetHeadunitStatusUseCase>() }

    /**
     * Looked up on every read; the cast throws if the fragment under map_fragment is missing or of
     * another type.
     */
    override val mapFragment: com.here.android.mpa.mapping.AndroidXMapFragment
        get() = supportFragmentManager.findFragmentById(R.id.map_fragment) as com.here.android.mpa.mapping.AndroidXMapFragment

    /**
     * A new Rect on each read, for example map_margin 16px, status bar 63px and mapHeightDelta 0
     * give Rect(16, 79, 16, 16).
     */
    override val mapMargin: Rect
        get() = Rect(mapMarginDimen,
            mapMarginDimen + statusBarHeight,
            mapMarginDimen,
            mapMarginDimen + mapHeightDelta
        )

    /**
     * Added to the bottom margin of mapMargin.
     */
    private var mapHeightDelta = 0
    /**
     * The primary navigation fragment of the nav host's child manager, re-read on every access;
     * null when there is none or when it is not a ToyotaLinkMapInteractionFragment.
     */
    private val currentFragment: ToyotaLinkMapInteractionFragment?
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment as? ToyotaLinkMapInteractionFragment

    // Permissions-related members
    private val requiredPermissions: List<Permission> = listOf(
            Permission.LOCATION
    )

    // Map initialization-related members
    private var isInitializingMapFragment = false

    /**
     * With isInitializingMapFragment this forms a guard: one map init runs at a time, and once
     * this flag is true, showContent and onNewIntent treat the map as ready.
     */
    private var isMapFragmentInitialized = false

    /**
     * Both dialog fragments are created once per activity and reused across show and dismiss
     * cycles, so isAdded and isVisible reflect the single instance.
     */
    private val mandatoryUpdateFragment by lazy { MandatoryUpdateFragment.newInstance() }

    private val lockScreenFragment by lazy { LockScreenFragment.newInstance() }

    /**
     * Non-null only while a terms dialog is open; showTermsAndConditions ignores calls while it is
     * set.
     */
    private var termsAndConditionsFragment: TermsAndConditionsFragment? = null

    /**
     * setContentView must come before the listeners below, which look views up by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentInstance = this
        setContentView(R.layout.activity_main)

        window.enterTransition = null

        Application.onMainActivityLaunched()

        // Binds both presenters to this activity's lifecycle before any click can reach them.
        presenter.initializeWithLifecycle(this)
        parkedLocationPresenter.initializeWithLifecycle(this)

        findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.button_center_location).setOnClickListener {
            mapPresenter.centerOnLastKnownLocation(true)
        }

        findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.button_cycle_map_mode).setOnClickListener {
            cycleMapMode()
        }

        findViewById<ImageView>(R.id.button_info).setOnClickListener {
            presenter.showCachedTermsAndConditions();
        }

        // Stores the top inset, pushes the nav host container below the status bar and sets the
        // locate button's top margin to its right margin plus the inset (right 16 and inset 63
        // give top 79); the insets are returned unconsumed.
        findViewById<FrameLayout>(R.id.nav_host_fragment_container).setOnApplyWindowInsetsListener { v, insets ->
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            statusBarHeight = insets.systemWindowInsetTop
            params.setMargins(0, insets.systemWindowInsetTop, 0, 0)

            // Keeps the locate button clear of the status bar inset
            findViewById<FloatingActionButton>(R.id.button_center_location).apply {
                val buttonLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                buttonLayoutParams.topMargin = buttonLayoutParams.rightMargin + insets.systemWindowInsetTop
                layoutParams = buttonLayoutParams
            }
            v.layoutParams = params
            insets
        }

        findViewById<MaterialButton>(R.id.button_show_lock_screen).setOnClickListener { showLockScreen(); }
        findViewById<TextView>(R.id.debug_version).showDebugVersion()
    }

    /**
     * A nav link is followed here only once the map is initialized; before that, hideSplashScreen
     * follows the link in the launch intent. The new intent is not passed to setIntent, so later
     * reads of `intent` still see the launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (isMapFragmentInitialized && intent != null) {
            intent.navLink?.let {
                navController.navigate(it.destination, it.arguments)
            }
        }
        // Requested permissions are first handed to the lock screen, which asks for them itself;
        // only when the lock screen is not shown are they requested here, and the presenter is
        // told once they are granted.
        if (intent != null) {
            intent.getRequestedPermissions()?.let { permissions ->
                if (!showLockScreen(permissions)) {
                    requestPermissions(permissions) {
                        onResumeWithPermissionsGranted()
                    }
                }
            }
        }
    }

    /**
     * Below Android 12 the startup steps run at once on every start. From Android 12 on, they run
     * only if the bluetooth permission is granted, and above S_V2 the notification permission is
     * also requested with its result only logged.
     */
    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            initializeMicroServer()
            listenForBluetoothBonding()
            listenForHeadunitConfigurationChanges()

            Application.onActivityStart(this)

            findViewById<ProgressBar>(R.id.splash_spinner).apply {
                fadeIn(duration = 500L)
            }
            currentFragment?.onStart()
        } else {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                requestPermissions(listOf(Permission.NOTIFICATION)) {
                    android.util.Log.d("POST_NOTIFICATION", "Permission granted: ${it.isPermissionGranted()}")
                }
            }
            requestPermissions(listOf(Permission.BLUETOOTH)) {
                android.util.Log.d("BLUETOOTH_CONNECT", "Permission granted: ${it.isPermissionGranted()}")
                if (it.isPermissionGranted()) {
                    initializeMicroServer()
                    listenForBluetoothBonding()
                    listenForHeadunitConfigurationChanges()

                    Application.onActivityStart(this)

                    findViewById<ProgressBar>(R.id.splash_spinner).apply {
                        fadeIn(duration = 500L)
                    }
                    currentFragment?.onStart()
                }
            }
        }
    }

    /**
     * Observes the micro-server connection and logs when a true value arrives while
     * hasMainActivityLaunched is false.
     */
    private fun initializeMicroServer() {
        getMicroServerIsConnectedUseCase.execute(null, object : DefaultObservableUseCaseObserver<Boolean>() {
            override fun onNext(value: Boolean) {
                super.onNext(value)
                if (value && !hasMainActivityLaunched)
                    loggingController.i(this, "Launching main activity from MicroServer connection")
            }
        })
    }

    private fun listenForBluetoothBonding() {
        // One receiver per activity: registered on the first call, unregistered in onDestroy.
        if (bluetoothBroadcastReceiver != null) return
        bluetoothBroadcastReceiver = BluetoothBroadcastReceiver().also { registerReceiver(it, IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED")) }
    }

    /**
     * The content of each HEADUNIT_CONFIGURATION_CHANGED message is ignored; the message only
     * triggers a fresh status fetch, and a non-null configuration sets the global analytics flag
     * for navigation support.
     */
    private fun listenForHeadunitConfigurationChanges() {
        getInterprocessMessageUseCase.execute(GetInterprocessMessageUseCase.Parameters(listOf("HEADUNIT_CONFIGURATION_CHANGED")), object : DefaultObservableUseCaseObserver<String>() {
            override fun onNext(value: String) {
                getHeadunitStatusUseCase.execute(null, object : DefaultSingleUseCaseObserver<HeadunitStatus>() {
                    override fun onResult(result: HeadunitStatus) {
                        result.configuration?.let {
                            analyticsController.addGlobalParameter(
                                AnalyticsParameter.HEADUNIT_SUPPORTS_NAVIGATION.code,
                                it.supportsNavigation
                            )
                        }
                    }
                })
            }
        })
    }

    override fun onResume() {
        super.onResume()
        Application.onActivityResume(this)
        Log.i( localClassName, "OnResume Height = " + infoImageView.height)
    }

    override fun onPause() {
        super.onPause()
        Application.onActivityPause(this)
    }

    /**
     * Unregisters the bond receiver, clears the static instance only if it is this one, flushes
     * pending analytics and advances the session id for the next activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        bluetoothBroadcastReceiver?.let { unregisterReceiver(it) }
        if (currentInstance === this) {
            currentInstance = null
        }
        analyticsController.flush()
        currentSessionId++
    }

    /**
     * The current map fragment can consume back; when it is absent or returns false, default
     * handling runs.
     */
    override fun onBackPressed() {
        if (currentFragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    /**
     * A touch that starts outside the focused EditText's on-screen bounds clears its focus; raw
     * coordinates are used because the bounds are global. The event is dispatched as usual either
     * way.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            (currentFocus as? EditText)?.let { editTextCurrent ->
                val outRect = Rect()
                editTextCurrent.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    editTextCurrent.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Loading is not shown by this activity.
     */
    override fun showLoading(fullScreen: Boolean) {}

    override fun showError(fullScreen: Boolean, error: Throwable) {
        showSnackbar(this::class.java.simpleName, error)
    }

    /**
     * The first call starts map initialization; later calls hide the splash only once the map
     * presenter reports it is initialized, so the splash stays up until the presenter calls this
     * again after hereMapInitialized.
     */
    override fun showContent() {
        if (!isMapFragmentInitialized) {
            initializeMapFragment()
        } else if (mapPresenter.isInitialized) {
            hideSplashScreen()
        }
    }

    /**
     * The close callback clears the field before telling the presenter the terms were accepted, so
     * a later call can open a new dialog.
     */
    override fun showTermsAndConditions(termsAndConditions: TermsAndConditions, userTriggered: Boolean) {
        loggingController.i(this, "Showing terms and conditions version ${termsAndConditions.version} with body: \n${termsAndConditions.body}")
        if (termsAndConditionsFragment == null) {
            termsAndConditionsFragment = TermsAndConditionsFragment.newInstance(termsAndConditions.body, userTriggered)
            termsAndConditionsFragment?.show(supportFragmentManager) {
                termsAndConditionsFragment = null
                presenter.onTermsAndConditionsAccepted()
            }
        }
    }

    /**
     * True when every required permission is granted, which includes an empty list.
     */
    override fun hasRequiredPermissions() = requiredPermissions.none { !it.isPermissionGranted() }

    override fun checkRequiredPermissions() {
        requestPermissions(requiredPermissions) {
            onResumeWithPermissionsGranted()
        }
    }

    /**
     * Skipped while the app is not visible or the dialog is already showing; the lock screen is
     * hidden first so the update dialog is not covered.
     */
    override fun showMandatoryUpdateDialog(appUpdateDetail: AppUpdateDetail?) {
        if (!Application.isVisible || mandatoryUpdateFragment.isVisible) return

        hideLockScreen()
        mandatoryUpdateFragment.show(supportFragmentManager, appUpdateDetail)
    }

    /**
     * After dismissing, the lock screen is offered again if the head unit is still connected;
     * showLockScreen re-checks its own conditions.
     */
    override fun hideMandatoryUpdateDialog() {
        if (mandatoryUpdateFragment.isVisible) {
            mandatoryUpdateFragment.dismiss()
            if (presenter.isConnectedToHeadUnit()) { showLockScreen() }
        }
    }

    override fun showLockScreen() {
        showLockScreen(null)
    }

    /**
     * When the lock screen is added, it is dismissed and the buttons switch at once; otherwise the
     * lock button fades out and the info button fades in.
     */
    override fun hideLockScreen() {
        //todo: check for other fragments
        if (lockScreenFragment.isAdded) {
            lockScreenFragment.dismiss()
            findViewById<MaterialButton>(R.id.button_show_lock_screen).apply {
                visibility = View.GONE
            }

            findViewById<ImageView>(R.id.button_info).apply {
                visibility = View.VISIBLE
            }
        } else {
            findViewById<MaterialButton>(R.id.button_show_lock_screen).apply {
                fadeOut()
            }

            findViewById<ImageView>(R.id.button_info).apply {
                fadeIn()
            }
        }
    }

    override fun getNavController(): NavController = findNavController(AppR.id.nav_host_fragment)

    /**
     * Returns to the graph's start destination first, then applies the action generated for
     * SearchFragment with the trip's id.
     */
    override fun showParkedLocationTrip(trip: Trip) {
        navController.navigate(navController.graph.startDestination)
        navController.navigate(SearchFragmentDirections.actionSearchFragmentToTripFragment(tripId = trip.id))
    }

    override fun setFabVisibility(visible: Boolean) {
        if (visible) {
            findViewById<FloatingActionButton>(R.id.button_cycle_map_mode).fadeIn()
            findViewById<FloatingActionButton>(R.id.button_center_location).fadeIn()
        } else {
            findViewById<FloatingActionButton>(R.id.button_cycle_map_mode).fadeOut()
            findViewById<FloatingActionButton>(R.id.button_center_location).fadeOut()
        }
    }

    /**
     * Offset is the larger of newHeight minus spacing and half the root height minus the info icon
     * height plus half the spacing. For example, spacing 15.5, newHeight 600, root 1600 and icon
     * 48 give max(584.5, 759.75) = 759.75 for both buttons, and the map minimum height becomes
     * 800.
     */
    override fun updateViewportHeight(newHeight: Int) {
        val spacing = toDp(resources.getDimension(R.dimen.spacing_content))
        val bottomOffset = Math.max(
            newHeight - spacing,
            root.height / 2f - infoImageView.height + spacing / 2
        )
        infoImageView.translationY = bottomOffset
        showLockScreenButton.translationY = bottomOffset
            mapPresenter.setMapMinHeight(root.height / 2)
    }

    /**
     * Multiplies by density, then subtracts DEFAULT_DENSITY, so 8f at density 2 gives 15.5.
     */
    private fun toDp(value: Float) = value * root.context.resources.displayMetrics.density - DEFAULT_DENSITY

    /**
     * The dialog cannot be cancelled, so the user must either restart or kill the application.
     */
    override fun mapEngineInitializationFailed() {
        AlertDialog.Builder(this)
            .setIcon(R.drawable.ic_error_outline, R.color.colorAccent)
            .setTitle(R.string.error_map_title)
            .setMessage(R.string.error_map_message)
            .setPositiveButton(R.string.button_retry) { _, _ -> Application.instance.restartApplication() }
            .setNegativeButton(R.string.button_exit) { _, _ -> Application.instance.killApplication() }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Re-entry is blocked by isInitializingMapFragment. If the engine is already up, the fragment
     * is finished directly, or the presenter is notified again when this activity already did so;
     * otherwise the engine is started with its own disk cache.
     */
    override fun initializeMapFragment() {
        if (isInitializingMapFragment) return
        isInitializingMapFragment = true
        if (MapEngine.isInitialized()) {
            if (!isMapFragmentInitialized) {
                onMapFragmentInitialized()
            } else {
                isInitializingMapFragment = false
                presenter.hereMapInitialized()
            }
        } else {
            analyticsController.logEvent(AnalyticsEvent.HERE_SDK_ACTIVATION)
            // The cache root is the .here-maps folder under the app's files directory; the result
            // of setting it is only logged and init continues either way.
            val defaultHereMapsPath = filesDir.toString() + File.separator + ".here-maps"
            val success = MapSettings.setIsolatedDiskCacheRootPath(filesDir.toString() + File.separator + ".here-maps")
            loggingController.i(this, "Using path for here maps data storage: (success: $success, path: $defaultHereMapsPath)")
            val applicationContext = ApplicationContext(this)
            applicationContext.setAppIdCode("YOUR_HERE_APP_ID", "YOUR_HERE_APP_CODE")
            applicationContext.setLicenseKey("YOUR_HERE_LICENSE_KEY")

            // On any error, the in-progress flag is cleared so init can be tried again, the error
            // name is logged to analytics and a non-cancellable retry/exit dialog shows the error
            // text.
            mapFragment.init(applicationContext) { error ->
                if (error == OnEngineInitListener.Error.NONE) {
                    loggingController.i(this, "Here maps initialized successfully")
                    onMapFragmentInitialized()
                } else {
                    isInitializingMapFragment = false
                    analyticsController .logEvent(
                        AnalyticsEvent.ERROR_MAP_INITIALIZATION_FAILED,
                        error.name
                    )
                    loggingController.e(this, "Here maps failed initialization $error")
                    AlertDialog.Builder(this)
                        .setIcon(R.drawable.ic_error_outline, R.color.colorAccent)
                        .setTitle(R.string.error_map_title)
                        .setMessage(
                            resources.getString(
                                R.string.error_map_message,
                                error.toString()
                            )
                        )
                        .setPositiveButton(R.string.button_retry) { _, _ ->
                            Application.instance.restartApplication()
                        }
                        .setNegativeButton(R.string.button_exit) { _, _ ->
                            Application.instance.killApplication()
                        }
                        .setCancelable(false)
                        .create().show()
                }
            }
        }
    }

    /**
     * Shows only while the app is visible, a head unit is connected, no mandatory update is
     * showing and the current fragment is absent or allows auto-show. The result tells onNewIntent
     * whether the lock screen took over the permission request. showNow adds the fragment
     * synchronously before permissions are forwarded to it.
     */
    private fun showLockScreen(notificationPermissions: List<Permission>? = null): Boolean {
        val shouldShow = Application.isVisible &&
                presenter.isConnectedToHeadUnit() &&
                (currentFragment == null || currentFragment?.autoShowLockScreen == true) &&
                !mandatoryUpdateFragment.isVisible

        if (shouldShow) {
            findViewById<MaterialButton>(R.id.button_show_lock_screen).fadeIn()
            findViewById<ImageView>(R.id.button_info).fadeOut()
            if (!lockScreenFragment.isAdded) {
                lockScreenFragment.showNow(supportFragmentManager, null)
            }
            notificationPermissions?.let {
                lockScreenFragment.requestNotificationPermissions(it)
            }

        }
        return shouldShow
    }

    /**
     * Flags are set first so calls made during the steps below see the map as ready. The current
     * fragment's onStart is called again once the map presenter is initialized, and the presenter
     * is notified last.
     */
    private fun onMapFragmentInitialized() {
        isInitializingMapFragment = false
        isMapFragmentInitialized = true

        NavigationManager.getInstance().distanceUnit = NavigationManager.UnitSystem.METRIC

        tryLazy {
            mapFragment.apply {
                setCopyrightLogoPosition(CopyrightLogoPosition.TOP_LEFT)
                positionIndicator?.setAccuracyIndicatorVisible(true)
            }
        }


        mapPresenter.initialize(this)

        currentFragment?.onStart()

        presenter.hereMapInitialized()
    }

    /**
     * Returns the enum value after this one, wrapping to the first after the last; with values A,
     * B, C, C goes to A.
     */
    private fun MapViewState.MapMode.cycle() =
            MapViewState.MapMode.values()
                    .dropWhile { it != this }.drop(1).firstOrNull()
                    ?: MapViewState.MapMode.values().first()

    /**
     * NAVIGATION is stepped over with one extra cycle, which also wraps, and a snackbar shows the
     * chosen mode's title.
     */
    private fun cycleMapMode() {
        val mapMode = mapPresenter.mapMode
        var nextMapMode = mapMode.cycle()
        /* NAVIGATION map mode is skipped when cycling */
        if (nextMapMode == MapViewState.MapMode.NAVIGATION) {
            nextMapMode = nextMapMode.cycle()
        }
        mapPresenter.mapMode = nextMapMode
        this@MainActivity.showSnackbarSupport(nextMapMode.titleResId, Snackbar.LENGTH_LONG)
    }

    /**
     * The splash fades out only when the launch intent asked for animation, otherwise it is hidden
     * at once. The launch intent's nav link is followed on every call, whether or not the splash
     * was still visible.
     */
    private fun hideSplashScreen() {
        if (findViewById<FrameLayout>(R.id.splash).isVisible) {
            if (intent.getBooleanExtra("ANIMATE_FROM_SPLASH_SCREEN", false)) {
                findViewById<FrameLayout>(R.id.splash).fadeOut()
            } else {
                findViewById<FrameLayout>(R.id.splash).visibility = View.GONE
            }
        }

        intent.navLink?.let {
            navController.navigate(it.destination, it.arguments)
        }
    }

    private fun onResumeWithPermissionsGranted() {
        presenter.onResumeWithPermissionsGranted()
    }

}
