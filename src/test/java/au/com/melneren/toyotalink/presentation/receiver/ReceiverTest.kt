package au.com.melneren.toyotalink.presentation.receiver

import android.app.AlarmManager
import android.app.NotificationManager
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.ParcelUuid
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.usecase.user.GetParkingExpiryTimeUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetTripsUseCase
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationNotificationHelper
import au.com.melneren.toyotalink.presentation.view.activity.ParkingExpiryAlarmActivity
import com.dalvavan.microserver.MSServiceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

/**
 * The broadcasts the app receives: parking reminder actions and a vehicle's Bluetooth bond.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiverTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [value] gives a result (use cases run on background threads). */
    private fun <T> waitFor(value: () -> T?): T? {
        repeat(50) {
            idle()
            value()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun durationActionStoresTheExpirySchedulesTheAlarmWhichPostsTheAlarmNotification() {
        val parkedTime = DateTime()
        context.sendBroadcast(Intent(context, NotificationReceiver::class.java)
            .setAction(NotificationReceiver.ACTION_SET_PARKING_REMINDER_ALARM)
            .putExtra("DURATION", 60 * 60 * 1000L)
            .putExtra("PARKED_TIME", parkedTime.milliseconds))
        val expiry = waitFor { Application.kodein.direct.instance<GetParkingExpiryTimeUseCase>().getSource(null).blockingGet().value }
        val expected = parkedTime.milliseconds + 60 * 60 * 1000L
        // stored to the second
        assertEquals(expected / 1000, expiry!!.milliseconds / 1000)
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(expected - 10 * 60 * 1000L, alarm.triggerAtTime)

        // The alarm going off for the parked car
        val parkedTrip = Trip(Trip.NAME_CAR, null, listOf(Trip.Stop(Trip.NAME_CAR, "1 Collins St", GeoCoordinate(-37.81, 144.97))), Distance.ZERO)
        Application.kodein.direct.instance<SetTripsUseCase>().getSource(SetTripsUseCase.Parameters(listOf(parkedTrip))).blockingAwait()
        val alarmIntent = shadowOf(alarm.operation).savedIntent
        assertEquals(NotificationReceiver.ACTION_SHOW_PARKING_REMINDER_ALARM, alarmIntent.action)
        context.sendBroadcast(alarmIntent)
        val notification = waitFor {
            shadowOf(context.getSystemService(NotificationManager::class.java))
                .getNotification(ParkedLocationNotificationHelper.NOTIFICATION_ID_PARKING_REMINDER_ALARM)
        }
        assertEquals(ParkingExpiryAlarmActivity::class.java.name, shadowOf(notification!!.fullScreenIntent).savedIntent.component!!.className)

        // A new duration carries its own expiry to the alarm, and clearing the reminder cancels it
        context.sendBroadcast(Intent(context, NotificationReceiver::class.java)
            .setAction(NotificationReceiver.ACTION_SET_PARKING_REMINDER_ALARM)
            .putExtra("DURATION", 120 * 60 * 1000L)
            .putExtra("PARKED_TIME", parkedTime.milliseconds))
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val newExpiry = waitFor { shadowOf(alarms.peekNextScheduledAlarm()!!.operation).savedIntent.getLongExtra("EXPIRY_TIME", 0).takeIf { it != expected } }
        assertEquals(parkedTime.milliseconds + 120 * 60 * 1000L, newExpiry)
        Application.kodein.direct.instance<ParkedLocationNotificationHelper>().clear()
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun vehicleBondedStartsTheMicroServerWhileBondingDoesNot() {
        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(device).setUuids(arrayOf("111e", "110b", "110e", "1133")
            .map { ParcelUuid.fromString("0000$it-0000-1000-8000-00805f9b34fb") }.toTypedArray())
        val bondStateChanged = Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
        val microServer = MSServiceHelper(context)
        microServer.stop()

        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDING)
        BluetoothBroadcastReceiver().onReceive(context, bondStateChanged)
        assertFalse(microServer.isServiceRunning)

        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        BluetoothBroadcastReceiver().onReceive(context, bondStateChanged)
        assertTrue(microServer.isServiceRunning)
        microServer.stop()
    }
}
