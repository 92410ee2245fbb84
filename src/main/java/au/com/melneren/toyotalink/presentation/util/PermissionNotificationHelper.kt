/*
 * Posts a notification asking the user to grant a permission; tapping it opens MainActivity with
 * the requested permission ids attached to the intent. The constructor creates the notification
 * channel on API 26 and above, so the channel already exists whenever
 * showPermissionRequestNotification builds against NOTIFICATION_CHANNEL_ID. That method builds the
 * title and text from string resources and takes its tap action from
 * createShowParkingLocationIntent.
 */
package au.com.melneren.toyotalink.presentation.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.extension.putPermissionRequestIds
import au.com.melneren.toyotalink.presentation.view.activity.MainActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class PermissionNotificationHelper(override val kodein: Kodein) : KodeinAware {

    companion object {
        /**
         * Resolves to the class's simple name; creating a channel with an id that already exists
         * does not add a second channel.
         */
        val NOTIFICATION_CHANNEL_ID = PermissionNotificationHelper::class.java.simpleName
        const val NOTIFICATION_CHANNEL_NAME = "Permission Requests"
        /**
         * Serves as the PendingIntent request code, not as the notification id.
         */
        const val NOTIFICATION_ID_PERMISSION_REQUEST = 143
    }

    private val context: Context by instance()
    private val loggingController: LoggingController by instance()

    init {
        configureNotifications()
    }

    fun showPermissionRequestNotification(permissionIds: List<String>, iconId: Int, permissionNameId: Int) {
        val builder = NotificationCompat.Builder(
            context,
            NOTIFICATION_CHANNEL_ID
        )

        val permissionName = context.getString(permissionNameId)

        val notification = builder
            .setSmallIcon(iconId)
            .setContentTitle(context.resources.getString(R.string.permission_request_notification_title, permissionName))
            .setContentText(context.getString(R.string.permission_request_notification_message))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(createShowParkingLocationIntent(permissionIds))
            .build()

        val activity = MainActivity.currentInstance

        // The permission name resource doubles as the notification id, so each permission gets its
        // own notification, and repeating one replaces the earlier notification. The current
        // MainActivity is used when there is one, otherwise the injected context.
        NotificationManagerCompat.from(activity ?: context).notify(permissionNameId, notification)
    }

    @Suppress("DEPRECATION")
    private fun createShowParkingLocationIntent(permissionIds: List<String>): PendingIntent {
        val notificationIntent = Intent(Intent.ACTION_MAIN, null)
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        // Only the package name is taken from the returned info.
        val launchActivity = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
        notificationIntent.component = ComponentName(launchActivity.packageName, MainActivity::class.java.name)
        // If MainActivity is already on top, it receives the intent as a new intent instead of
        // being started again.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        notificationIntent.putPermissionRequestIds(permissionIds)

        // Android 12 and later require the mutability of a PendingIntent to be stated explicitly.
        return PendingIntent.getActivity(context, NOTIFICATION_ID_PERMISSION_REQUEST, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
    }

    private fun configureNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        val importance = NotificationManager.IMPORTANCE_DEFAULT

        val channel =
            NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance)

        // Once the channel exists, these settings belong to the user and later calls cannot change
        // them.
        channel.enableLights(true)
        channel.enableVibration(true)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.createNotificationChannel(channel)
    }
}
