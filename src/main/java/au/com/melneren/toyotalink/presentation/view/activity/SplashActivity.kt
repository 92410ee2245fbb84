package au.com.melneren.toyotalink.presentation.view.activity

import android.content.Intent
import android.os.Bundle
import au.com.melneren.support.kotlin.logging.LoggingController
import androidx.appcompat.app.AppCompatActivity
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.onboarding.view.activity.OnboardingActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

/**
 * The launch activity for the app.
 */
class SplashActivity : AppCompatActivity(), KodeinAware {

    override val kodein: Kodein = Application.kodein

    private val loggingController: LoggingController by instance()

    /**
     * This screen only routes: to onboarding if it has not been shown yet, otherwise to the main
     * screen. The launch intent's data and extras are forwarded in both cases, so they reach the
     * next screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Determine which activity to start, the onboarding screen or the main screen.
        if (OnboardingActivity.hasShownOnboarding) {
            startMainActivity()
        } else {
            startOnboardingActivity()
        }

    }

    /**
     * Each lifecycle step is reported to Application, as in ParkingExpiryAlarmActivity, so
     * Application also receives start, resume and pause for this activity.
     */
    override fun onStart() {
        super.onStart()

        Application.onActivityStart(this)
    }

    override fun onResume() {
        super.onResume()

        Application.onActivityResume(this)
    }

    override fun onPause() {
        super.onPause()

        Application.onActivityPause(this)
    }

    /**
     * Starts the [MainActivity].
     */
    private fun startMainActivity() {
        // Clear the exit transition.
        window.exitTransition = null
        // Construct the intent.
        val intent = Intent(this, MainActivity::class.java)

        // Start without animation and bring an existing instance to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // REORDER_TO_FRONT brings an existing MainActivity in the task to the front instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        // Add in the intent data.
        intent.data = this.intent.data
        // Add in the flag that we've come from the splash screen.
        intent.putExtra("ANIMATE_FROM_SPLASH_SCREEN", true)
        // Add in the extras.
        intent.putExtras(this.intent)
        // Start the activity without any animation.
        startActivity(intent)
        // Passing zero for both transitions removes the animation of the splash leaving as well as
        // of the next screen entering.
        overridePendingTransition(0, 0)
    }

    /**
     * Starts the [OnboardingActivity].
     */
    private fun startOnboardingActivity() {
        // Construct the intent.
        val intent = Intent(this, OnboardingActivity::class.java)
        // Add the flag to start without animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // Add in the intent data.
        intent.data = this.intent.data
        // Add in the extras.
        intent.putExtras(this.intent)
        // Start the activity without any animation.
        startActivity(intent)
        overridePendingTransition(0, 0)
    }
}
