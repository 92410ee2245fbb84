/*
 * Handles app broadcasts by action: one records an analytics event and schedules a parking
 * reminder alarm from intent extras, another shows the parking reminder notification only while a
 * parking expiry is still stored, and a third launches the splash activity in a new task.
 * Collaborators are resolved lazily from the application's Kodein container on first use, so that
 * container must exist before a broadcast arrives. Any unrecognised action is only logged.
 */
package au.com.melneren.toyotalink.presentation.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.Duration
import au.com.melneren.support.kotlin.usecase.observer.DefaultSingleUseCaseObserver
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.usecase.user.GetParkingExpiryTimeUseCase
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationNotificationHelper
import au.com.melneren.toyotalink.presentation.view.activity.SplashActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

@Suppress("unused")
class NotificationReceiver : BroadcastReceiver(), KodeinAware {
    /**
     * The dependencies below are looked up in this container the first time each one is read, not
     * when the receiver is constructed.
     */
    override val kodein: Kodein = Application.kodein

    private val parkedLocationNotificationHelper: ParkedLocationNotificationHelper by instance()
    private val getParkingExpiryTimeUseCase: GetParkingExpiryTimeUseCase by instance()
    private val loggingController: LoggingController by instance()
    private val analyticsController: AnalyticsController by instance()

    override fun onReceive(context: Context, intent: Intent) {
        loggingController.i(context, "Received broadcast with action ${intent.action}")

        // There is no else branch, so any action other than these three does nothing after the log
        // line.
        when (intent.action) {
            ACTION_SET_PARKING_REMINDER_ALARM -> setParkingReminderAlarm(intent)
            ACTION_SHOW_PARKING_REMINDER_ALARM -> showParkingReminderAlarm(intent)
            ACTION_RESTART_APPLICATION -> startSplashActivity(context)
        }
    }

    private fun startSplashActivity(context: Context) {
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            val name = ComponentName(packageInfo.packageName, SplashActivity::class.java.name)
            intent.component = name
            // A broadcast receiver's context is not an activity, so the new-task flag is needed to
            // start an activity from here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            loggingController.i(this, "Launching the launcher activity using component name ${name.flattenToString()}")
            context.startActivity(intent)
        } catch (e: Exception) {
            loggingController.e(this, e)
        }
    }

    private fun setParkingReminderAlarm(intent: Intent) {
        // A missing DURATION extra reads as 0 and skips the whole step, while a missing
        // PARKED_TIME falls back to the current time.
        val duration = intent.getLongExtra("DURATION", 0)
        val parkedTime = DateTime(intent.getLongExtra("PARKED_TIME", DateTime().milliseconds))

        if (duration != 0L) {
            val durationOfParking = Duration(duration)
            val formattedDuration = durationOfParking.toFormattedDuration()

            analyticsController.logEvent(AnalyticsEvent.SET_PARKING_REMINDER.code, parameters = mapOf(
                    AnalyticsParameter.NAME.code to formattedDuration,
                    AnalyticsParameter.SOURCE.code to "Notification",
                    AnalyticsParameter.SECONDS_SINCE_PARKED.code to Duration(parkedTime, DateTime()).millisecondsTotal / 1000
            ))

            parkedLocationNotificationHelper.setParkingReminderAlarm(parkedTime, durationOfParking) {}
        }
    }

    private fun showParkingReminderAlarm(intent: Intent) {
        // A missing EXPIRY_TIME extra reads as 0, which skips the lookup.
        val expiryTime = intent.getLongExtra("EXPIRY_TIME", 0)

        if (expiryTime != 0L) {
            val expiryDateTime = DateTime(expiryTime)
            getParkingExpiryTimeUseCase.execute(null, object : DefaultSingleUseCaseObserver<NullableValue<DateTime>>() {
                override fun onResult(result: NullableValue<DateTime>) {
                    // Only notify while a parking expiry is still stored
                    if (result.value != null) {
                        // The notification uses the expiry from the intent, not the stored value,
                        // which only decides whether to show it.
                        parkedLocationNotificationHelper.showParkingReminderAlarmNotification(expiryDateTime, true)
                    }
                }
            })
        }
    }

    /**
     * Senders must use these exact action strings for onReceive to route their broadcasts.
     */
    companion object {
        const val ACTION_SHOW_PARKING_REMINDER_ALARM = "ACTION_SHOW_PARKING_REMINDER_ALARM"
        const val ACTION_SET_PARKING_REMINDER_ALARM = "ACTION_SET_PARKING_REMINDER_ALARM"
        const val ACTION_RESTART_APPLICATION = "ACTION_RESTART_APPLICATION"
    }
}
