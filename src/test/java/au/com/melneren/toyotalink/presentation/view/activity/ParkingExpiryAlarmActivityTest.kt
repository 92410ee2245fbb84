package au.com.melneren.toyotalink.presentation.view.activity

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.usecase.user.GetParkingExpiryTimeUseCase
import au.com.melneren.toyotalink.domain.usecase.user.SetParkingExpiryTimeUseCase
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationNotificationHelper
import au.com.melneren.toyotalink.presentation.view.widget.CountdownTimerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The parking expiry alarm screen: it counts down to the stored expiry; snooze rings again in five
 * minutes, dismiss clears the expiry.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingExpiryAlarmActivityTest {

    private val kodein = Application.kodein.direct
    // stored to the second
    private val expiry = DateTime((DateTime().milliseconds / 1000 + 30 * 60) * 1000)
    private val notifications get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

    private fun <T> waitFor(value: () -> T?): T? {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    /** The alarm screen, over the lock screen and the alarm notification, showing a stored expiry. */
    private fun ringing(): ParkingExpiryAlarmActivity {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        kodein.instance<SetParkingExpiryTimeUseCase>().getSource(SetParkingExpiryTimeUseCase.Parameters(expiry)).blockingAwait()
        val parked = Trip(Trip.NAME_CAR, null, listOf(Trip.Stop(Trip.NAME_CAR, "1 Collins St", GeoCoordinate(-37.81, 144.97))), Distance.ZERO)
        kodein.instance<ParkedLocationNotificationHelper>().showParkingReminderAlarmNotification(expiry, parked)
        val alarm = Robolectric.buildActivity(ParkingExpiryAlarmActivity::class.java).setup().get()
        val shown = waitFor { alarm.findViewById<CountdownTimerView>(R.id.countdownTimer).time }
        assertEquals(expiry.milliseconds, shown!!.milliseconds)
        return alarm
    }

    @Test
    fun snoozeRingsAgainInFiveMinutesAndDismissClearsTheExpiry() {
        val alarm = ringing()
        val now = System.currentTimeMillis()
        alarm.findViewById<View>(R.id.button_snooze).performClick()
        waitFor { alarm.isFinishing.takeIf { it } }!!
        val next = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals((now + 5 * 60 * 1000L).toDouble(), next.triggerAtTime.toDouble(), 5000.0)
        assertEquals(expiry.milliseconds, shadowOf(next.operation).savedIntent.getLongExtra("EXPIRY_TIME", 0))
        assertNull(notifications.getNotification(ParkedLocationNotificationHelper.NOTIFICATION_ID_PARKING_REMINDER_ALARM))

        // Ringing again: dismissed
        val again = ringing()
        again.findViewById<View>(R.id.button_dismiss).performClick()
        waitFor { again.isFinishing.takeIf { it } }!!
        assertNull(kodein.instance<GetParkingExpiryTimeUseCase>().getSource(null).blockingGet().value)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
