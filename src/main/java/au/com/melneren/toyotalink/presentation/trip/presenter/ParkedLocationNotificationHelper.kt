/*
 * Posts parking-reminder notifications and schedules the matching exact alarm through
 * AlarmManager. A suggestion notification offers duration buttons whose broadcasts go to
 * NotificationReceiver carrying a parked time and duration. setParkingReminderAlarm schedules a
 * broadcast ten minutes before the expiry and stores that expiry through
 * SetParkingExpiryTimeUseCase. showParkingReminderAlarmNotification posts the full-screen alarm,
 * and snoozeParkingReminderAlarm reads the stored expiry and schedules the same broadcast five
 * minutes ahead. The tag of the last suggestion is kept in SimpleDataStore so later calls can
 * cancel it, and each use case keeps one disposable so a new run disposes the previous one.
 */
package au.com.melneren.toyotalink.presentation.trip.presenter

import android.annotation.TargetApi
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.app.AlarmManagerCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import au.com.melneren.support.android.extension.setIcon
import au.com.melneren.support.kotlin.UUID
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.Duration
import au.com.melneren.support.kotlin.time.TimeProvider
import au.com.melneren.support.kotlin.time.isAfterNow
import au.com.melneren.support.kotlin.time.plusDuration
import au.com.melneren.support.kotlin.time.plusMilliseconds
import au.com.melneren.support.kotlin.time.remaining
import au.com.melneren.support.kotlin.usecase.Disposable
import au.com.melneren.support.kotlin.usecase.observer.CompletableUseCaseObserver
import au.com.melneren.support.kotlin.usecase.observer.DefaultSingleUseCaseObserver
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.ParkingReminderConstants
import au.com.melneren.toyotalink.domain.data.model.NullableValue
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.usecase.user.GetParkingExpiryTimeUseCase
import au.com.melneren.toyotalink.domain.usecase.user.GetTripsUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetParkingExpiryTimeUseCase
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.data.model.navigation.NavLink
import au.com.melneren.toyotalink.presentation.receiver.NotificationReceiver
import au.com.melneren.toyotalink.presentation.view.activity.MainActivity
import au.com.melneren.toyotalink.presentation.view.activity.ParkingExpiryAlarmActivity

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Resolves its collaborators from the Kodein container, and registers the notification channel at
 * construction, before any notification is built.
 */
class ParkedLocationNotificationHelper(override val kodein: Kodein) : KodeinAware {

	private val context: Context by instance()
	private val loggingController: LoggingController by instance()
	private val getTripsUseCase: GetTripsUseCase by instance()
	private val setParkingExpiryTimeUseCase: SetParkingExpiryTimeUseCase by instance()
    private val getParkingExpiryTimeUseCase: GetParkingExpiryTimeUseCase by instance()

	private val settings: SimpleDataStore by instance()

    /**
     * Bound on first use to MainActivity.currentInstance when one exists, otherwise to the
     * injected context, and keeps that binding for the helper's lifetime.
     */
    private val notificationManager by          lazy {
        NotificationManagerCompat.from(
            MainActivity.currentInstance ?: context
        )
    }

    /**
     * Each is disposed before the next run of the same use case starts, so this helper keeps at
     * most one trip lookup and one expiry store outstanding.
     */
    private var getTripsUseCaseDisposable: Disposable? = null
    private var setParkingExpiryTimeUseCaseDisposable: Disposable? = null

    /**
     * Becomes true only when an alarm notification is posted for a found parked trip, and
     * hasShownParkedLocationOnNextLaunch resets it; outside code can read it but not write it.
     */
    var showParkedLocationOnNextLaunch = false
        private set

    init {
        configureNotifications()
    }

    /**
     * Meant to be called once the parked location has been shown, so the flag is cleared.
     */
    fun hasShownParkedLocationOnNextLaunch() {
        showParkedLocationOnNextLaunch = false
    }

    /**
     * Cancels the untagged alarm notification, then both forms of the suggestion.
     */
    fun clearNotifications() {
        notificationManager.cancel(NOTIFICATION_ID_PARKING_REMINDER_ALARM)
        removeSetParkingReminderNotification()
    }

    fun removeSetParkingReminderNotification() {
        notificationManager.cancel(NOTIFICATION_ID_PARKING_REMINDER_SUGGESTION)
        // The suggestion is posted under a random tag, and a cancel matches tag and ID together,
        // so the untagged cancel above only reaches the untagged failure notification. The stored
        // tag is needed for the tagged one, and removing the key first means a second call finds
        // nothing to cancel.
        settings.getString(LAST_PARKING_REMINDER_SUGGESTION_TAG)?.let { tag ->
            settings.remove(LAST_PARKING_REMINDER_SUGGESTION_TAG)
            notificationManager.cancel(tag, NOTIFICATION_ID_PARKING_REMINDER_SUGGESTION)
        }
    }

    /**
     * The public entry always posts the normal suggestion, not the error variant.
     */
    fun showSetParkingReminderNotification(parkedLocationTrip: Trip) = showSetParkingReminderNotification(parkedLocationTrip, false)

    /**
     * Looks the parked trip up asynchronously; when no trip is parked, nothing is posted and the
     * launch flag stays unchanged.
     */
    fun showParkingReminderAlarmNotification(parkingExpiryTime: DateTime, urgent: Boolean = false) =
        tryGetParkedLocation { trip ->
            trip?.also {
                showParkedLocationOnNextLaunch = true
                showParkingReminderAlarmNotification(parkingExpiryTime, parkedLocationTrip = trip, urgent = urgent)
            }
        }

    fun showParkingReminderAlarmNotification(parkingExpiryTime: DateTime, parkedLocationTrip: Trip, urgent: Boolean = false) {
        val builder = NotificationCompat
            .Builder(context, NOTIFICATION_CHANNEL_ID)

        // The full-screen intent opens ParkingExpiryAlarmActivity; request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
        val intent = Intent(context, ParkingExpiryAlarmActivity::class.java)

        val fullScreenPendingIntent: PendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        builder
            .setSmallIcon(R.drawable.ic_timer)
            .setContentTitle(context.getString(R.string.notification_reminder_alarm_title))
            .setContentText(context.getString(R.string.notification_reminder_alarm_message))
            .setPriority(NotificationCompat.PRIORITY_MAX)

        builder.setAutoCancel(true)

        builder.setFullScreenIntent(fullScreenPendingIntent, true)

        // With the chronometer on, the notification shows a running clock measured from the expiry
        // time instead of a fixed timestamp.
        builder.setUsesChronometer(true).setWhen(parkingExpiryTime.milliseconds)

        // Posting under the fixed alarm ID replaces any earlier alarm notification instead of
        // stacking a second one.
        notificationManager.notify(NOTIFICATION_ID_PARKING_REMINDER_ALARM, builder.build())
    }

    fun snoozeParkingReminderAlarm(onCompleteCallback: () -> Unit) {
        // Dismisses the alarm notification (43) as well as the suggestion.
        clearNotifications()
        // When no expiry is stored, or the alarm service is unavailable, nothing is scheduled and
        // onCompleteCallback is never called.
        getParkingExpiryTime { parkingExpiryTime ->
            ContextCompat.getSystemService(context, AlarmManager::class.java)?.also { alarmManager ->

                // Check to see what the real expiry time is
                val timeRemaining = DateTime().remaining(parkingExpiryTime)

                // The new firing time is five minutes from now regardless of the stored expiry,
                // while the extra still carries the stored expiry. For example, an expiry of 11:00
                // snoozed at 10:52 fires at 10:57, and the alarm notification's clock still counts
                // from 11:00.
                val snoozeDurationMilliseconds = 5.toDuration(DurationUnit.MINUTES)
                val expiredMilliseconds = System.currentTimeMillis() + snoozeDurationMilliseconds.toLong(
                    DurationUnit.MILLISECONDS
                )
                val parkingExpiryIntent = Intent(context, NotificationReceiver::class.java).apply {
                    action = "ACTION_SHOW_PARKING_REMINDER_ALARM"
                    putExtra("EXPIRY_TIME", parkingExpiryTime.milliseconds)
                }

                // Request code 0, the same action and the same component make this match the
                // PendingIntent used by setParkingReminderAlarm, so the alarm manager replaces the
                // pending alarm rather than adding another. Extras take no part in that match.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    parkingExpiryIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )

                // Used only in the log line and comes to about the five-minute snooze.
                val alarmPrecipice = Duration(expiredMilliseconds - System.currentTimeMillis()).toFormattedDuration()
                val remaining = timeRemaining.toFormattedDuration()
                loggingController.i(this@ParkedLocationNotificationHelper, "Snoozing alarm to activate in $alarmPrecipice for actual expiry of $remaining")
                AlarmManagerCompat.setExactAndAllowWhileIdle(
                    alarmManager,
                    AlarmManager.RTC_WAKEUP,
                    expiredMilliseconds,
                    pendingIntent
                )

                // Runs straight after scheduling and does not wait for any store.
                onCompleteCallback()
            }


        }

    }

    // used to clear the alarm
    fun clear() {
        // A null duration cancels the alarm and stores a null expiry; the DateTime passed here is
        // not used.
        setParkingReminderAlarm(DateTime(), null) {}
    }

    /**
     * A null duration cancels the alarm and stores a null expiry; otherwise expiry is parkedTime
     * plus duration. For example, parked at 10:00 for 60 minutes and called at 10:20, the expiry
     * is 11:00 and the alarm fires at 10:50. onCompleteCallback runs once the store finishes, on
     * success or error, but never when the expiry is already past or the alarm service is missing.
     */
    fun setParkingReminderAlarm(parkedTime: DateTime, duration: Duration?, onCompleteCallback: () -> Unit) {
        loggingController.d(this, "setParkingReminderAlarm(parkedTime: $parkedTime, duration: $duration)")
        // Any open suggestion is dismissed first, since choosing a duration or clearing makes it
        // stale.
        removeSetParkingReminderNotification()

        if (duration == null) {
            // The cancel matches on action, component and request code, ignoring extras, so it
            // reaches the alarm scheduled below whatever expiry that alarm carries.
            ContextCompat.getSystemService(context, AlarmManager::class.java)?.cancel(
                PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, NotificationReceiver::class.java).apply { action = "ACTION_SHOW_PARKING_REMINDER_ALARM" },
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            setParkingExpiryTimeUseCaseDisposable?.dispose()
            setParkingExpiryTimeUseCaseDisposable = setParkingExpiryTimeUseCase.execute(
                SetParkingExpiryTimeUseCase.Parameters(null),
                object : CompletableUseCaseObserver() {
                    override fun onComplete() = onCompleteCallback()
                    override fun onError(error: Throwable) = onCompleteCallback()
                }
            )
            return
        }
        val actualParkedTime = parkedTime.plusDuration(duration)
        val nowTime = DateTime()
        // An expiry already in the past is not scheduled; the error notification is shown instead
        // and onCompleteCallback is not called.
        if (actualParkedTime < nowTime) {
            showFailedToSetParkingReminderNotification()
            return
        }
        // Anchors at the parked time while the expiry still lies ahead by the time provider's
        // clock; otherwise at the current time, so the expiry becomes now plus the full duration.
        val timeMillis = if (parkedTime.milliseconds + duration.millisecondsTotal > TimeProvider.currentTimeMilliseconds) {
            parkedTime.milliseconds
        } else {
            TimeProvider.currentTimeMilliseconds
        }

        ContextCompat.getSystemService(context, AlarmManager::class.java)?.also { alarmManager ->
            val expiredMilliseconds = timeMillis + duration.millisecondsTotal
            // Fire ten minutes early, unless that moment has already passed
            var preExpiredMilliseconds = expiredMilliseconds - 10.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
            // For example, with the expiry six minutes away, the early moment was four minutes
            // ago, so the alarm fires at the expiry itself.
            if (preExpiredMilliseconds < TimeProvider.currentTimeMilliseconds) {
                preExpiredMilliseconds = expiredMilliseconds
            }

            val parkingExpiryIntent = Intent(context, NotificationReceiver::class.java).apply {
                action = "ACTION_SHOW_PARKING_REMINDER_ALARM"
                // Carries the real expiry, not the early firing time, so the alarm notification's
                // clock is relative to the expiry.
                putExtra("EXPIRY_TIME", expiredMilliseconds)
            }

            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
            // changed expiry reaches the receiver.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                parkingExpiryIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val alarmPrecipice = Duration(preExpiredMilliseconds - System.currentTimeMillis()).toFormattedDuration()
            val remaining = Duration(expiredMilliseconds - System.currentTimeMillis()).toFormattedDuration()
            loggingController.i(this@ParkedLocationNotificationHelper, "Setting alarm in $alarmPrecipice for actual expiry of $remaining")
            // RTC_WAKEUP takes wall-clock time and wakes the device, and the exact-while-idle call
            // lets it fire during Doze.
            AlarmManagerCompat.setExactAndAllowWhileIdle(
                alarmManager,
                AlarmManager.RTC_WAKEUP,
                preExpiredMilliseconds,
                pendingIntent
            )

            // The stored value is what snoozeParkingReminderAlarm later reads back as the real
            // expiry.
            val parking = SetParkingExpiryTimeUseCase.Parameters(DateTime(expiredMilliseconds))
            setParkingExpiryTimeUseCaseDisposable?.dispose()
            setParkingExpiryTimeUseCaseDisposable = setParkingExpiryTimeUseCase.execute(parking, object : CompletableUseCaseObserver() {
                override fun onComplete() = onCompleteCallback()
                override fun onError(error: Throwable) = onCompleteCallback()
            })
        }
    }

    private fun showSetParkingReminderNotification(parkedLocationTrip: Trip, showUnableToSetParkingReminderError: Boolean) {
        val builder = NotificationCompat
            .Builder(context, NOTIFICATION_CHANNEL_ID)

        // Keeps, in their original order, only durations whose end counted from trip creation is
        // still in the future; a trip created 20 minutes ago drops every duration of 20 minutes or
        // less.
        val durations = ParkingReminderConstants.DURATIONS.filter { parkedLocationTrip.created.plusMilliseconds(it).isAfterNow }

        if (showUnableToSetParkingReminderError) {
            builder.setSmallIcon(R.drawable.ic_error_outline)
            builder.setContentTitle(context.getString(R.string.error_past_parking_reminder_title))
            // With no durations left, the error notification has a title only and gets no buttons
            // below.
            if (durations.isNotEmpty()) {
                builder.setContentText(context.getString(R.string.error_past_parking_reminder_message_short))
            }
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        }
        else {
            builder.setSmallIcon(R.drawable.ic_timer)
            builder.setContentTitle(context.getString(R.string.notification_set_parking_reminder_title))
            builder.setContentText(context.getString(R.string.notification_set_parking_reminder_message))
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        }
        builder.setAutoCancel(true)

        // The suggestion dismisses itself after 15 minutes.
        builder.setTimeoutAfter(15.toDuration(DurationUnit.MINUTES).inWholeMilliseconds)

        builder.setContentIntent(createShowParkingLocationIntent(parkedLocationTrip.id ))

        // At most three buttons, taken from the first remaining durations. Each broadcast passes
        // the trip's creation time as the parked time, so the reminder is measured from when the
        // trip was created, not from the tap.
        durations.take(3).forEach {
            val millis = Duration(it)
            val proposedAlarmIntent = createSetAlarmIntent(parkedLocationTrip.created, millis)
            builder.addAction(R.drawable.ic_timer, millis.toFormattedDuration(), proposedAlarmIntent)
        }

        val notification = builder.build()

        // The tag is stored before posting so removeSetParkingReminderNotification can find it;
        // cancelAll removes every notification this app has posted, the alarm included, before the
        // new suggestion appears.
        with(notificationManager) {
            val tag = UUID().toString()
            settings.put(LAST_PARKING_REMINDER_SUGGESTION_TAG, tag)
            cancelAll()
            notify(tag, NOTIFICATION_ID_PARKING_REMINDER_SUGGESTION, notification)
        }
    }

    /**
     * An error or a null stored value ends without calling onResultCallback.
     */
    private fun getParkingExpiryTime(onResultCallback: (DateTime) -> Unit) =
        getParkingExpiryTimeUseCase.execute(null, object : DefaultSingleUseCaseObserver<NullableValue<DateTime>>() {
            override fun onResult(result: NullableValue<DateTime>) {
                result.value?.let(onResultCallback)
            }
        })

    /**
     * Reached when the requested expiry is already past.
     */
    private fun showFailedToSetParkingReminderNotification() = tryGetParkedLocation { trip ->

        if (trip != null) {

            // The trip screen is opened at once through send(), and the error suggestion then
            // offers whatever durations remain.
            createShowParkingLocationIntent(trip.id).send()
            showSetParkingReminderNotification(trip, showUnableToSetParkingReminderError = true)
        }
        else{
            // With no parked trip, a plain error notification opens the main screen without a
            // trip.
            val builder = NotificationCompat
                .Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_error_outline)
                .setContentTitle(context.getString(R.string.error_past_parking_reminder_title))
                .setContentText(context.getString(R.string.error_past_parking_reminder_message_short))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(createShowParkingLocationIntent(null))

            val notification = builder.build()
            // Posted untagged, so the plain cancel in removeSetParkingReminderNotification removes
            // it.
            notificationManager.notify(NOTIFICATION_ID_PARKING_REMINDER_SUGGESTION, notification)
        }
    }

    private fun showParkedLocation() = tryGetParkedLocation { trip ->
        trip?.let { createShowParkingLocationIntent(it.id).send() }
    }

    private fun showPastParkingReminderError() {

        val activity = Application.currentActivity ?: return
        val builder = AlertDialog.Builder(activity).setIcon(R.drawable.ic_error_outline, R.color.colorAccent)
        builder.setTitle(R.string.error_past_parking_reminder_title)
        builder.setMessage(R.string.error_past_parking_reminder_message)

        // Add the buttons
        builder.setPositiveButton(R.string.button_yes) { _, _ ->
            showParkedLocation()
        }
        builder.setNegativeButton(R.string.button_no) { _, _ ->
            // User cancelled the dialog
        }

        // Create the AlertDialog
        val dialog = builder.create()
        dialog.show()
    }

    // Note: If the app is currently running, the primary goal
    // is to bring it back to the foreground.
    private fun bringMainActivityToForeground() {
        val activity = MainActivity.currentInstance
        val context = activity ?: context
        val processRunning = context is MainActivity

        val notificationIntent = Intent(Intent.ACTION_MAIN, null)
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)

        try {
            val info = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_ACTIVITIES
            )
            val componentName = ComponentName(info.packageName, MainActivity::class.java.name)
            notificationIntent.component = componentName
            notificationIntent.flags = if (processRunning) {
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            }
            else {
                Intent.FLAG_ACTIVITY_NEW_TASK
            }

            loggingController.i(this, "Launching main activity using component name ${componentName.flattenToString()}")
            context.startActivity(notificationIntent)
        }
        catch (e: Exception) {
            loggingController.e(this, e)
        }
    }

    /**
     * The callback receives the first trip flagged as the parked-location trip, or null when none
     * is; any earlier lookup from this helper is disposed first.
     */
    private fun tryGetParkedLocation(callback: (Trip?) -> Unit) {
        getTripsUseCaseDisposable?.dispose()
        getTripsUseCaseDisposable = getTripsUseCase.execute(null, object : DefaultSingleUseCaseObserver<List<Trip>>() {
            override fun onResult(trips: List<Trip>) = callback(trips.firstOrNull(Trip::isParkedLocationTrip))
        })
    }

    /**
     * Builds a launcher intent aimed at MainActivity, and with a trip ID it attaches a NavLink to
     * the trip fragment with that ID in a tripId bundle. All of these share request code 0 with
     * FLAG_UPDATE_CURRENT, so they resolve to one PendingIntent whose extras come from the latest
     * call.
     */
    private fun createShowParkingLocationIntent(parkedLocationTripId: String?): PendingIntent {
        val notificationIntent = Intent(Intent.ACTION_MAIN, null)
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)

        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
        val componentName = ComponentName(info.packageName, MainActivity::class.java.name)
        notificationIntent.component = componentName

        // SINGLE_TOP hands the intent to a MainActivity already at the top of the task instead of
        // starting another.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        if( parkedLocationTripId != null ) {
            val bundle = Bundle().apply { putString("tripId", parkedLocationTripId) }
            NavLink(R.id.tripFragment, bundle).putInto(notificationIntent)

        }

        return PendingIntent.getActivity(
            context, 0, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * A random request code per call keeps each button's PendingIntent distinct. Intents differing
     * only in extras would otherwise resolve to one PendingIntent, and without FLAG_UPDATE_CURRENT
     * that one keeps the first extras, so every button would set the same duration.
     */
    private fun createSetAlarmIntent(parkedTime: DateTime, duration: Duration): PendingIntent {

        val intent = Intent(context, NotificationReceiver::class.java).apply {
            action = "ACTION_SET_PARKING_REMINDER_ALARM"
            putExtra("DURATION", duration.millisecondsTotal)
            putExtra("PARKED_TIME", parkedTime.milliseconds)
        }

        return PendingIntent.getBroadcast(
            context,
            UUID().hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Channels exist only from API 26; on older versions the priority set on each builder applies
     * instead.
     */
    private fun configureNotifications() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    // This needs to be called on 8.0+
    @TargetApi(26)
    private fun createNotificationChannel() {
        // High importance, lights and vibration apply to every notification posted on this
        // channel, suggestions and alarms alike.
        val notificationChannel =
            NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )


        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(true)

        // Register the notification channel with the system. You can't change the importance
        // or other notification behaviors after this.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Registering a channel whose ID already exists does not change its importance or
        // behaviour, so constructing the helper again leaves the channel as first created.
        notificationManager.createNotificationChannel(notificationChannel)
    }

    companion object {

        /**
         * Built from ParkedLocationPresenter's simple name, so renaming that class yields a new
         * channel ID while the old channel stays registered.
         */
        val NOTIFICATION_CHANNEL_ID          =
            ParkedLocationPresenter::class.java.simpleName + "MICROSERVER_CHANNEL"
        const val NOTIFICATION_CHANNEL_NAME = "Parking Reminder"

        /**
         * Suggestions and alarms use separate IDs so posting one does not replace the other.
         */
        const val NOTIFICATION_ID_PARKING_REMINDER_SUGGESTION = 42
        const val NOTIFICATION_ID_PARKING_REMINDER_ALARM = 43

        /**
         * Key in SimpleDataStore for the tag of the last posted suggestion.
         */
        private const val LAST_PARKING_REMINDER_SUGGESTION_TAG = "LAST_PARKING_REMINDER_SUGGESTION_TAG"
    }
}
