package au.com.melneren.toyotalink.presentation.view.activity

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.app.KeyguardManager
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import au.com.melneren.support.android.presenter.initializeWithLifecycle
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.presenter.ParkingExpiryAlarmPresenter
import au.com.melneren.toyotalink.presentation.view.ParkingExpiryAlarmView
import au.com.melneren.toyotalink.presentation.view.widget.CountdownTimerView
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * Alarm screen for parking expiry. Sound and vibration run only between onResume and onPause, so
 * both stop whenever the activity leaves the foreground.
 */
class ParkingExpiryAlarmActivity :
    AppCompatActivity(),
    ParkingExpiryAlarmView,
    KodeinAware {

    override val kodein: Kodein = Application.kodein

    private val presenter: ParkingExpiryAlarmPresenter by instance()
    // Make vibrator lazy so it is only instantiated if it actually is going to be used
    private val vibrator: Vibrator? by lazy {
        getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }

    /**
     * Falls back to the default ringtone URI when no default alarm URI exists; null when the
     * platform gives no ringtone for the URI.
     */
    private val alarmRingtone: Ringtone? by lazy {
        val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)

        if (notification != null) {
            RingtoneManager.getRingtone(applicationContext, notification)
        } else {
            val defaultNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            RingtoneManager.getRingtone(applicationContext, defaultNotification)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parking_expiry_alarm)

        // API 27 added activity methods for showing over the lock screen and turning the screen
        // on. Older versions need the equivalent window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // A non-secure keyguard is dismissed directly, while a secure one asks the user to
            // unlock.
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        // Bind the view to the presenter.
        presenter.initializeWithLifecycle(this)
    }

    override fun onStart() {
        super.onStart()
        Application.onActivityStart(this)

        // Listeners are set in onStart, so they are attached again each time the activity becomes
        // visible.
        findViewById<AppCompatButton>(R.id.button_dismiss).setOnClickListener {
            presenter.dismissAlarm()
        }

        findViewById<AppCompatButton>(R.id.button_snooze).setOnClickListener {
            presenter.snoozeAlarm()
        }
    }

    override fun onResume() {
        super.onResume()
        Application.onActivityResume(this)

        // Start the vibration for the alarm if there is a vibrator.
        startVibration()

        // The lazy ringtone is created on the first resume and reused afterwards, so play here and
        // stop in onPause repeat across pause cycles.
        alarmRingtone?.play()
    }

    override fun onPause() {
        super.onPause()
        Application.onActivityPause(this)

        // Stop the alarm vibration if there is a vibrator.
        vibrator?.cancel()

        // Stop the alarm ringtone from playing.
        alarmRingtone?.stop()
    }

    override fun render(data: DateTime) {
        // Update the countdown with the expiry time.
        findViewById<CountdownTimerView>(R.id.countdownTimer).time = data
    }

    override fun goBack() {
        finish()
    }

    private fun startVibration() {
        val vibrator = this.vibrator ?: return

        // Only continue to play vibration if it is supported.
        if (!vibrator.hasVibrator()) return

        // Use a 'buzz' vibration effect. 300ms on, 150ms off with vibration repeating after last 'on' period.
        val pattern = longArrayOf(300, 150)

        // Repeat index 0 loops the whole pattern until cancel is called in onPause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Use a vibration effect for all API levels that support it.
            val vibrationEffect: VibrationEffect = VibrationEffect.createWaveform(pattern, 0)
            vibrator?.vibrate(vibrationEffect)
        } else {
            // Use the deprecated vibration method where vibration effects are unavailable.
            vibrator?.vibrate(pattern, 0)
        }
    }

    /**
     * Loading, content and error states have no UI on this screen.
     */
    override fun showContent() {
        // Ignore
    }

    override fun showLoading(fullScreen: Boolean) {
        // Ignore
    }

    override fun showError(fullScreen: Boolean, error: Throwable) {
        // Ignore
    }
}
