/*
 * Shows a full-screen bottom sheet that asks for calendar and contacts permissions and reports the
 * outcome. The button shows up when a request starts: from the stored failure flag on resume, from
 * an interprocess message, or from requestNotificationPermissions. Tapping the button, or the
 * activity's callback, asks the hosting ToyotaLinkActivity to request permissions that still need
 * asking. Then onPermissionCheckResult decides success, clears the shared requestedPermissions
 * list and the flag, and fades the button out. currentPermissionAnalyticsEvent carries the event
 * to log from the start of a request to its result.
 */
package au.com.melneren.toyotalink.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton

import au.com.melneren.support.android.usecase.GetInterprocessMessageUseCase
import au.com.melneren.support.android.view.animation.fadeIn
import au.com.melneren.support.android.view.animation.fadeOut
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.extension.tryLazy
import au.com.melneren.support.kotlin.usecase.Disposable
import au.com.melneren.support.kotlin.usecase.observer.DefaultObservableUseCaseObserver
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.domain.extension.permissionRequestNotificationsEnabled
import au.com.melneren.toyotalink.domain.repository.RemoteConfig
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.data.Permission
import au.com.melneren.toyotalink.presentation.extension.showDebugVersion
import au.com.melneren.toyotalink.presentation.util.PermissionNotificationHelper
import au.com.melneren.toyotalink.presentation.view.activity.ToyotaLinkActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Full-height bottom sheet shown on the lock screen that offers a button to grant the
 * calendar permissions.
 */
class LockScreenFragment : BottomSheetDialogFragment(), KodeinAware {
    override val kodein: Kodein = Application.kodein

    /**
     * Each dependency is resolved through the Kodein container above by a lazy instance()
     * delegate.
     */
    private val settings: SimpleDataStore by instance()
    private val analyticsController: AnalyticsController by instance()
    private val getInterprocessMessageUseCase: GetInterprocessMessageUseCase by instance()
    private val permissionNotificationHelper: PermissionNotificationHelper by instance()
    private val remoteConfig: RemoteConfig by instance()

    // Event logged once the current permission request has been granted
    private var currentPermissionAnalyticsEvent: AnalyticsEvent? = null

    private val requestedPermissionCallback: (ToyotaLinkActivity.PermissionRequest) -> Unit = {
        checkRequestedPermissions()
    }

    /**
     * Each request uses this list, so the button asks for contacts as well as calendar.
     */
    private val calendarPermissions = listOf(Permission.CALENDAR, Permission.CONTACTS)
    private var interprocessMessageUseCaseDisposable: Disposable? = null
    /**
     * Entries collect across requests and are cleared only in onPermissionCheckResult, so a second
     * request made before a result adds the same permissions again.
     */
    private val requestedPermissions = mutableListOf<Permission>()

    private fun getBottomSheetBehavior(): BottomSheetBehavior<FrameLayout>? {
        val bottomSheetDialog = dialog as BottomSheetDialog?
        return bottomSheetDialog?.behavior
    }

    private fun getParentActivity(): ToyotaLinkActivity? {
        return activity as? ToyotaLinkActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lock_screen_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()

        requireView().findViewById<TextView>(R.id.message_unlock).apply {
            setOnClickListener {
                dismissAndHideDialog()
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.button_enable_permission).apply {
            setOnClickListener {
                checkRequestedPermissions()
            }
        }

        // Skipping the collapsed state lets a downward drag go straight to hidden, which the
        // callback below turns into a dismiss.
        getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_EXPANDED

        getBottomSheetBehavior()?.skipCollapsed = true
        getBottomSheetBehavior()?.isHideable = true

        // Setting the root view's height to the screen height makes the expanded sheet cover the
        // whole display.
        view?.layoutParams?.height = resources.displayMetrics.heightPixels

        getBottomSheetBehavior()?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Any state short of fully expanded dismisses the fragment, so the sheet is
                    // either full height or gone.
                    BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED -> tryLazy { dismissAndHideDialog() }
                }
            }
        })

        requireView().findViewById<TextView>(R.id.debug_version).also { it.showDebugVersion() }
    }

    override fun onResume() {
        super.onResume()

        // The old subscription is disposed before subscribing again, so repeated resumes keep at
        // most one live listener.
        interprocessMessageUseCaseDisposable?.dispose()
        interprocessMessageUseCaseDisposable = getInterprocessMessageUseCase.execute(GetInterprocessMessageUseCase.Parameters(
            listOf("MESSAGE_FAILED_CALENDAR_REQUEST")),
            object : DefaultObservableUseCaseObserver<String>() {
                override fun onNext(result: String) {
                    super.onNext(result)

                    // Each matching message restarts the calendar request and shows the button
                    // again.
                    requestCalendarPermissions()

                    // The notification is posted only when remote config allows it and the app is
                    // not in view; its ids flatten every requested permission, so [CALENDAR,
                    // CONTACTS] yields the ids of both.
                    if (remoteConfig.permissionRequestNotificationsEnabled() && !Application.isVisible) {
                        permissionNotificationHelper.showPermissionRequestNotification(
                            permissionIds = requestedPermissions.flatMap { it.ids },
                            iconId = R.drawable.ic_calendar,
                            permissionNameId = R.string.permission_name_calendar)
                    }
                }
            })

        // While the activity is already running a request, the stored flag is left alone and
        // checked again on a later resume. The message subscription above is still set up.
        getParentActivity()?.apply {
            if (isPermissionRequestActive()) {
                return
            }
        }

        // The flag stays set until onPermissionCheckResult removes it, so each resume re-shows the
        // button until a result comes back.
        val requestFromService = settings.getBoolean("HAS_FAILED_CALENDAR_REQUEST", false)

        if (requestFromService == true) {
            requestCalendarPermissions()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        interprocessMessageUseCaseDisposable?.dispose()
    }

    fun requestNotificationPermissions(permissionRequestIds: List<Permission>) {
        // Acts only when every given permission belongs to the calendar list: [CALENDAR] proceeds,
        // while a list holding any other permission does nothing. An empty list also passes
        // containsAll. The request is then checked at once without waiting for a tap.
        if (calendarPermissions.containsAll(permissionRequestIds)) {
            requestCalendarPermissions()
            checkRequestedPermissions()
        }
    }

    private fun requestCalendarPermissions() {
        requestPermissions(
            R.string.lock_screen_button_unlock_calendar,
            R.drawable.ic_calendar,
            calendarPermissions,
            AnalyticsEvent.CALENDAR_SYNC_PERMISSION_GRANTED)
    }

    /**
     * Sets up the button for a new request and records which permissions and which analytics event
     * belong to it. It makes no system request itself; checkRequestedPermissions does that.
     */
    private fun requestPermissions(@StringRes buttonTextId: Int,
                                   @DrawableRes buttonImageId: Int,
                                   permissions: Collection<Permission>,
                                   analyticsEvent: AnalyticsEvent) {

        currentPermissionAnalyticsEvent = analyticsEvent

        requireView().findViewById<AppCompatButton>(R.id.button_enable_permission).apply {
            isEnabled = true
        }

        requireView().findViewById<AppCompatButton>(R.id.button_enable_permission)
            .setBackgroundResource(R.drawable.lock_screen_button_permission)

        requireView().findViewById<AppCompatButton>(R.id.button_enable_permission)
            .setText(buttonTextId)

        requireView().findViewById<AppCompatButton>(R.id.button_enable_permission)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(buttonImageId, 0, 0, 0)

        requireView().findViewById<AppCompatButton>(R.id.button_enable_permission)
            .fadeIn()

        // Earlier answers are cleared so that these permissions can be asked again.
        permissions.forEach { perm -> perm.toRequest {}.clearPreviousResponse() }

        requestedPermissions.addAll(permissions)
    }

    private fun checkRequestedPermissions() {
        // Without a ToyotaLinkActivity host nothing is requested and the button stays shown.
        getParentActivity()?.apply {
            if (isPermissionRequestActive()) {
                return
            }

            // Only permissions that should still be asked for go to the activity. If none remain,
            // the result is worked out at once from the current grant state.
            val permissionRequest = requestedPermissions.filter { it.shouldAskForPermission }

            if (permissionRequest.isNotEmpty()) {
                // The result is handled once the activity reports back on the request
                requestPermissions(permissionRequest) { onPermissionCheckResult() }
            } else {
                onPermissionCheckResult()
            }
        }
    }

    private fun onPermissionCheckResult() {
        // True when no requested permission is ungranted: with [CALENDAR, CONTACTS] and contacts
        // denied, filterNot leaves [CONTACTS] and the result is false. An empty list counts as
        // success.
        val allPermissionsGranted = requestedPermissions.filterNot { it.isPermissionGranted() }.isEmpty()

        requestedPermissions.clear()

        // The result ends the stored failure, so onResume no longer re-requests.
        removeFailedPermissionFlags()

        hidePermissionButton(allPermissionsGranted)
    }

    private fun removeFailedPermissionFlags() {
        settings.remove("HAS_FAILED_CALENDAR_REQUEST")
    }

    private fun hidePermissionButton(success: Boolean) {
        requireView().findViewById<AppCompatButton>(R.id.button_enable_permission).apply {
            isEnabled = false
        }

        // A failed request keeps the denied background while fading out. A successful one logs the
        // event set when the request began.
        if (!success) {
            requireView().findViewById<AppCompatButton>(R.id.button_enable_permission)
                .setBackgroundResource(R.drawable.lock_screen_button_permission_denied)
        } else {
            currentPermissionAnalyticsEvent?.let { analyticsController.logEvent(it) }
        }

        requireView().findViewById<AppCompatButton>(R.id.button_enable_permission).fadeOut(duration = 1000)

        // Clearing the event means each granted request is logged at most once.
        currentPermissionAnalyticsEvent = null
    }

    fun dismissAndHideDialog() {
        dismiss()
        dialog?.hide()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle set-up.
         */
        fun newInstance(): LockScreenFragment {
            val fragment = LockScreenFragment()

            return fragment
        }
    }
}
