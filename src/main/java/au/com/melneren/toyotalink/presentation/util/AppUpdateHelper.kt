/*
 * Records an analytics event and then opens this app's store listing through whichever activity is
 * currently registered. At most one activity is held at a time: registering a new one replaces the
 * old, and with none registered the store intent is silently skipped.
 */
package au.com.melneren.toyotalink.presentation.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.extension.tryLazyLogged
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.user.AppUpdateDetail
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class AppUpdateHelper(override val kodein: Kodein) : KodeinAware {

    private val context: Context by instance()

    private val loggingController: LoggingController by instance()

    private val analyticsController: AnalyticsController by instance()

    private var registeredActivity: Activity? = null

    fun openAppStorePage(appUpdateDetail: AppUpdateDetail?) {
        // With no update detail, the event reports the update as mandatory and the version as
        // HEADUNIT_INCOMPATIBLE.
        analyticsController.logEvent(
            name = AnalyticsEvent.OPEN_APP_UPDATE_LINK.code,
            parameters = mapOf<String, Any>(
                AnalyticsParameter.IS_MANDATORY.code to (appUpdateDetail?.isMandatory ?: true),
                AnalyticsParameter.APP_UPDATE_VERSION.code to (appUpdateDetail?.version ?: "HEADUNIT_INCOMPATIBLE")
            )
        )

        val uri = Uri.parse("market://details?id=" + context.packageName)
        val openGooglePlayStoreIntent = Intent(Intent.ACTION_VIEW, uri)

        tryLazyLogged(this, loggingController) {
            // Launching from an activity rather than the application context needs no new-task
            // flag.
            registeredActivity?.startActivity(openGooglePlayStoreIntent)
        }
    }

    fun registerActivity(activity: Activity) {
        registeredActivity?.let { unregisterActivity(it) }
        this.registeredActivity = activity
    }

    fun unregisterActivity(activity: Activity) {
        // Ignores a stale activity unregistering after a newer one has already registered.
        if (registeredActivity == activity) {
            this.registeredActivity = null
        }
    }
}
