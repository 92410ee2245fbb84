/*
 * Base activity that queues permission requests and works through them one at a time, moving
 * between a reason dialog, the system prompt and the app details settings screen until the queue
 * empties. requestPermissions adds PermissionRequest objects to the shared requestedPermissions
 * set. The head of that set is driven by requestPermission. System and settings results come back
 * through onRequestPermissionsResult and onActivityResult, which either retry the head or hand it
 * to requestNextPermissionOrResult. The activity also sizes a status bar underlay from window
 * insets and registers with the update helper only while resumed.
 */
package au.com.melneren.toyotalink.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import au.com.melneren.support.android.extension.setIcon
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.data.Permission
import au.com.melneren.toyotalink.presentation.util.AppUpdateHelper
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

abstract class ToyotaLinkActivity : AppCompatActivity(), KodeinAware {

    override val kodein: Kodein = Application.kodein
    protected val loggingController: LoggingController by instance()

    /**
     * A group of permissions treated as one unit. It counts as granted once at least
     * minimumGrantCount of them are granted: three permissions with minimumGrantCount 1 pass if
     * any one is granted. As a data class, its equality and hash use every constructor field,
     * including the callback lambda.
     */
    data class PermissionRequest(
        val permissions: List<String>,
        val reasonResId: Int,
        val isRequired: Boolean,
        val minimumGrantCount: Int,
        val askAgainIfPreviouslyDenied: Boolean,
        val denyPermissionAnalyticsEvent: AnalyticsEvent,
        val grantPermissionAnalyticsEvent: AnalyticsEvent,
        val callback: (PermissionRequest) -> Unit
    ) : KodeinAware {
        override val kodein: Kodein = Application.kodein
        // first() throws on an empty list. This permission names the stored denial flag and is the
        // one checked for a rationale.
        val primaryPermission = permissions.first()
        private val context: Context by instance()
        private val settings: SimpleDataStore by instance()
        // The key depends only on the first permission, so groups that start with the same
        // permission share one flag.
        private val settingKey = "USER_PERMISSION_RESPONSE_$primaryPermission"

        // Returns how many of the group are granted right now, without comparing against
        // minimumGrantCount.
        fun getCountShit() = permissions.count { ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

        fun isPermissionGranted() = permissions.count { ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED } >= minimumGrantCount
        // Defaults to false when nothing is stored; the !! throws if the store returns null.
        fun getWasPreviouslyDeniedByUser() = settings.getBoolean(settingKey, false)!!
        // If the group is granted, the denial flag is cleared. If an optional group is not
        // granted, the flag is set so later prompts are skipped. A required group that is not
        // granted leaves the flag as it was. The callback runs in every case.
        fun onResult() {
            if (isPermissionGranted())
                settings.remove(settingKey)
            else if (!isRequired)
                settings.put(settingKey, true)

            callback(this)
        }

        fun clearPreviousResponse() {
            settings.remove(settingKey)
        }

        // Evaluated once at construction, not on each read. An optional group that is not granted
        // and was denied before gives false.
        val shouldAskForPermission: Boolean = !isPermissionGranted() && (isRequired || !getWasPreviouslyDeniedByUser())
    }

    private companion object {

      /**
       * Request codes used to route results back to the handlers below.
       */
      const val OPEN_APPLICATION_DETAILS_SETTINGS_REQUEST_CODE = 10123
      const val SYSTEM_PERMISSION_REQUEST_CODE = 99
    }

    private val analyticsController: AnalyticsController by instance()
    private val appUpdateHelper : AppUpdateHelper by instance()

    /**
     * mutableSetOf keeps insertion order, so first() is the request in progress; adding an equal
     * request twice keeps one entry.
     */
    private val requestedPermissions = mutableSetOf<PermissionRequest>()
    fun isPermissionRequestActive() = requestedPermissions.isNotEmpty()

    private val statusBarUnderlay: View? by lazy { findViewById<View>(R.id.statusbar_underlay) }
    private var statusBarHeight: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores the top inset, resizes the underlay to match, and still passes the insets to the
        // decor view's default handling.
        window.decorView.setOnApplyWindowInsetsListener { _, insets ->
            statusBarHeight = insets.systemWindowInsetTop
            statusBarUnderlay?.also {
                val layoutParams = it.layoutParams
                layoutParams.height = statusBarHeight
                it.layoutParams = layoutParams
            }
            window.decorView.onApplyWindowInsets(insets)
            insets
        }

    }

    override fun onResume() {
        super.onResume()
        appUpdateHelper.registerActivity(this)
    }

    override fun onPause() {
        super.onPause()
        appUpdateHelper.unregisterActivity(this)
    }

    /**
     * When every permission is already granted, the callback runs at once with a request built
     * from the last one; last() throws on an empty collection. Otherwise each stored denial is
     * cleared, the requests join the queue, and processing starts only if no request was already
     * running, so later batches wait behind earlier ones.
     */
    fun requestPermissions(requestedPermissions: Collection<Permission>, callback: (PermissionRequest) -> Unit) {

        if (hasPermissions(requestedPermissions))
            callback(requestedPermissions.last().toRequest(callback))
        else {
            val requestActive = isPermissionRequestActive()
            val requests = requestedPermissions.map {
                it.toRequest(callback).also {r -> r.clearPreviousResponse() }
            }
            this.requestedPermissions.addAll(requests)
            if (!requestActive)
                requestPermission(this.requestedPermissions.first())
        }
    }

    /**
     * Lets subclasses restart a request through the normal flow.
     */
    protected fun PermissionRequest.request() {
        requestPermission(this)
    }

    fun requestPermission(requestedPermission: PermissionRequest) = requestPermission(requestedPermission, false)

    /**
     * Not system-denied and already granted: advance. Not system-denied and not granted: ask the
     * system directly. System-denied: a reason dialog is shown when the denial is not permanent,
     * or when it is permanent and the group is required or askAgainIfPreviouslyDenied. A permanent
     * denial of any other group is skipped.
     */
    private fun requestPermission(requestedPermission: PermissionRequest, systemDenied: Boolean) {
        when {
            systemDenied.not() && requestedPermission.isPermissionGranted() -> requestNextPermissionOrResult(requestedPermission)
            else -> {
                // A system denial without a rationale means the system will no longer show its own prompt.
                val permanentlyDenied = systemDenied && getShouldShowRequestPermissionRationale(requestedPermission).not()
                when {
                    (permanentlyDenied && requestedPermission.isRequired) ||
                    (permanentlyDenied && requestedPermission.askAgainIfPreviouslyDenied) ||
                    ((permanentlyDenied.not() || requestedPermission.isRequired) && ((systemDenied && getShouldShowRequestPermissionRationale(requestedPermission)) || (systemDenied && permanentlyDenied.not()))) -> {
                        // Has no effect when the request is still queued; otherwise it goes back
                        // into the queue.
                        requestedPermissions.add(requestedPermission)
                        showPermissionRequestReason(
                            requestedPermission,
                            if (permanentlyDenied) R.string.permission_request_button_positive_settings else R.string.permission_request_button_positive
                        ) {
                            when {
                                // After a permanent denial, the system prompt will not appear, so
                                // the positive button opens the app settings instead.
                                it && permanentlyDenied -> showSystemApplicationDetailsSettings()
                                it && systemDenied.not() && requestedPermission.isPermissionGranted().not() -> showSystemApplicationDetailsSettings()
                                it -> requestFromSystem(requestedPermission)
                                // Declining a required group closes the activity; declining an
                                // optional one moves on.
                                requestedPermission.isRequired -> finish()
                                else -> requestNextPermissionOrResult(requestedPermission)
                            }
                        }
                    }
                    permanentlyDenied ->requestNextPermissionOrResult(requestedPermission)
                    else -> {
                        requestedPermissions.add(requestedPermission)
                        requestFromSystem(requestedPermission)
                    }
                }
            }
        }
    }

    /**
     * Only the request that empties the queue calls onResult, so the callback runs once per
     * drained queue.
     */
    private fun requestNextPermissionOrResult(resultedPermission: PermissionRequest) {
        requestedPermissions.remove(resultedPermission)
        when {
            requestedPermissions.isEmpty() -> resultedPermission.onResult()
            else -> requestPermission(requestedPermissions.first())
        }
    }

    /**
     * The user returns from this screen through onActivityResult with the matching request code.
     */
    private fun showSystemApplicationDetailsSettings() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
            it.data = Uri.fromParts("package", packageName, null)
            startActivityForResult(it, OPEN_APPLICATION_DETAILS_SETTINGS_REQUEST_CODE)
        }
    }

    @Suppress("RemoveExplicitTypeArguments")
    private fun showPermissionRequestReason(
        requestedPermission: PermissionRequest,
        positiveButtonId: Int,
        resultCallback: (Boolean) -> Unit
    ) {
        val appName = getString(R.string.app_name)
        // The reason string gets the app name as its format argument.
        val reasonMessage = resources.getString(requestedPermission.reasonResId, appName)

        val titleId = if (requestedPermission.isRequired) R.string.permission_request_title_required else R.string.permission_request_title_optional
        val negativeTextId = if (requestedPermission.isRequired) R.string.permission_request_button_negative_required else R.string.permission_request_button_negative_optional

        // Not cancelable, so the dialog closes only through a button and resultCallback always
        // runs.
        AlertDialog.Builder(this)
            .setIcon(R.drawable.ic_lock_outline, R.color.colorAccent)
            .setTitle(titleId)
            .setMessage(reasonMessage)
            .setPositiveButton(positiveButtonId) { _, _ -> resultCallback(true) }
            .setNegativeButton(negativeTextId) { _, _ -> resultCallback(false) }
            .setCancelable(false)
            .create()
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Coming back from settings re-checks the head with systemDenied false: it advances if
            // now granted, otherwise the system is asked again.
            OPEN_APPLICATION_DETAILS_SETTINGS_REQUEST_CODE -> requestedPermissions.firstOrNull()?.request()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            SYSTEM_PERMISSION_REQUEST_CODE -> when {
                // Only the first grant result is checked, so a group counts as granted here when
                // its first listed permission was granted.
                grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED -> requestedPermissions.firstOrNull()?.apply {
                    analyticsController.logEvent(grantPermissionAnalyticsEvent.code)
                    requestedPermissions.remove(this)
                    // The request was already removed, so the removal inside this call finds
                    // nothing; it then continues with the next request or the result.
                    requestNextPermissionOrResult(this)
                }
                else -> requestedPermissions.firstOrNull()?.also {
                    analyticsController.logEvent(it.denyPermissionAnalyticsEvent.code)
                    // Logs the denial and re-runs the decision with systemDenied true, which
                    // decides between the dialog and a skip.
                    requestPermission(it, true)
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Returns true for an empty collection.
     */
    fun hasPermissions(permissions: Collection<Permission>) = permissions.all { it.isPermissionGranted() }

    private fun requestFromSystem(thisRequest: PermissionRequest) {
        ActivityCompat.requestPermissions(this, thisRequest.permissions.toTypedArray(), SYSTEM_PERMISSION_REQUEST_CODE)
    }

    /**
     * Checks only the primary permission, not the rest of the group.
     */
    private fun getShouldShowRequestPermissionRationale(thisRequest: PermissionRequest) = ActivityCompat.shouldShowRequestPermissionRationale(this, thisRequest.primaryPermission)

    fun showStatusBarUnderlay(color: Int) {
        statusBarUnderlay?.also {
            it.visibility = View.VISIBLE
            it.setBackgroundColor(color)
        }
    }

    fun hideStatusBarUnderlay() {
        // INVISIBLE keeps the underlay's layout space, unlike GONE.
        statusBarUnderlay?.visibility = View.INVISIBLE
    }
}
