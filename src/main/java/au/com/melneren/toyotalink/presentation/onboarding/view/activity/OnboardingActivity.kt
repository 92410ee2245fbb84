/*
 * Shows a swipeable onboarding carousel of four slides, with a row of indicator views that follows
 * the selected page and a finish button that fades in on the last slide. Tapping a slide moves
 * forward one page, and Back moves back one page until the first, where the activity closes.
 * Finishing logs an analytics event and stores a flag in the shared settings store. It then fades
 * the splash view back in and starts MainActivity only once that animation ends, passing on this
 * activity's intent data and extras. The companion exposes the stored flag as hasShownOnboarding,
 * which reads false until onboarding has been completed.
 */
package au.com.melneren.toyotalink.presentation.onboarding.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import au.com.melneren.support.android.view.animation.EmptyAnimationListener
import au.com.melneren.support.android.view.animation.fadeIn
import au.com.melneren.support.android.view.animation.fadeOut
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.usecase.observer.DefaultSingleUseCaseObserver
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.AnalyticsCategory
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.usecase.legal.GetTermsAndConditionsUseCase
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.extension.showDebugVersion
import au.com.melneren.toyotalink.presentation.view.activity.MainActivity

import com.google.android.material.button.MaterialButton

import kotlinx.android.synthetic.main.activity_onboarding.*

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class OnboardingActivity : AppCompatActivity(), KodeinAware {

    /**
     * Both dependencies are resolved lazily from the Kodein container assigned below, on first
     * access.
     */
    private val analyticsController: AnalyticsController by instance()
    private val getTermsAndConditionsUseCase: GetTermsAndConditionsUseCase by instance()

    override val kodein: Kodein = Application.kodein

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        // The same listener is given to every slide, so tapping anywhere on a slide requests the
        // next page index.
        val viewPagerAdapter = ScreenSlidePagerViewAdapter(onClickListener = View.OnClickListener { viewpager.currentItem = viewpager.currentItem + 1 })
        viewpager.adapter = viewPagerAdapter

        val inflater = LayoutInflater.from(this)
        val viewPagerIndicators = mutableListOf<View>()

        // One indicator is created per adapter item, so list index and page position line up;
        // onPageSelected relies on this when it indexes viewPagerIndicators by position.
        repeat(viewPagerAdapter.itemCount) {
            // Inflated without attaching so the view can be kept in the list before it is added to
            // the container.
            val indicator = inflater.inflate(R.layout.pager_indicator, viewpager_indicator, false)
            viewPagerIndicators.add(indicator)
            viewpager_indicator.addView(indicator)
        }

        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                val activeIndicator = viewPagerIndicators[position]

                // Only the indicator at the selected position stays enabled; for example,
                // selecting page 2 enables indicator 2 and disables indicators 0, 1 and 3.
                viewPagerIndicators.forEach {
                    it.isEnabled = (it == activeIndicator)
                }

                // On last page
                if (position == viewPagerAdapter.itemCount - 1) {
                    button.fadeIn()
                }
            }
        })

        button.setOnClickListener {
            analyticsController.logEvent(AnalyticsEvent.ONBOARDING_COMPLETED)

            startMainActivity()
        }

        // Started with no parameters and a default observer; nothing in this activity reads the
        // result.
        getTermsAndConditionsUseCase.execute(parameters = null, observer = DefaultSingleUseCaseObserver())

        debug_version.showDebugVersion()
    }

    override fun onStart() {
        super.onStart()

        // Set in onStart so the screen name is restored each time the activity becomes visible
        // again.
        analyticsController.currentScreen = AnalyticsCategory.ONBOARDING.name
        Application.onActivityStart(this)

        // Each start fades the splash overlay out to reveal the pager; startMainActivity fades it
        // back in before leaving.
        splash.fadeOut()
    }

    override fun onResume() {
        super.onResume()
        Application.onActivityResume(this)
    }

    override fun onPause() {
        super.onPause()
        Application.onActivityPause(this)
    }

    override fun onBackPressed() {
        if (viewpager.currentItem == 0) {
            // If the user is currently looking at the first step, allow the system to handle
            // the Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed()
        } else {
            // Otherwise, select the previous step.
            viewpager.currentItem = viewpager.currentItem - 1
        }
    }

    private fun startMainActivity() {
        // The flag is written before the animation starts, so it is already stored even if the
        // animation never reaches onAnimationEnd.
        setHasShownOnboarding(true)

        splash.fadeIn(object : EmptyAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                super.onAnimationEnd(animation)
                // Clearing the exit transition, the no-animation flag and
                // overridePendingTransition(0, 0) make the switch instant, since the splash
                // already covers the screen.
                window.exitTransition = null

                val intent = Intent(this@OnboardingActivity, MainActivity::class.java)
                    .apply {
                        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        data = this@OnboardingActivity.intent.data
                        putExtra("ANIMATE_FROM_SPLASH_SCREEN", true)
                        // Called after putExtra, so an incoming extra named
                        // ANIMATE_FROM_SPLASH_SCREEN would replace the true value set above.
                        putExtras(this@OnboardingActivity.intent)
                    }

                startActivity(intent)
                overridePendingTransition(0, 0)
            }
        })
    }

    private class ScreenSlidePagerViewAdapter(private val onClickListener: View.OnClickListener) :
        RecyclerView.Adapter<ScreenSlidePagerViewAdapter.SlideViewHolder>() {

        /**
         * A null titleResId hides the title in bind; every current entry supplies one. NAVIGATION2
         * reuses the first background image.
         */
        private enum class Slides(@StringRes val titleResId: Int?,
                          @StringRes val descriptionResId: Int,
                          @DrawableRes val backgroundResId: Int) {
            APPS(R.string.onboarding_title_apps, R.string.onboarding_description_apps, R.drawable.onboarding_image_1),
            TRIPS(R.string.onboarding_title_trips, R.string.onboarding_description_trips, R.drawable.onboarding_image_2),
            NAVIGATION(R.string.onboarding_title_navigation, R.string.onboarding_description_navigation, R.drawable.onboarding_image_3),
            NAVIGATION2(R.string.onboarding_title_parking, R.string.onboarding_description_parking, R.drawable.onboarding_image_1),
        }

        /**
         * The page count comes from the enum, so adding an entry adds both a page and an
         * indicator.
         */
        override fun getItemCount(): Int = Slides.values().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenSlidePagerViewAdapter.SlideViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_onboarding_slide, parent, false)
            return SlideViewHolder(view)
        }

        override fun onBindViewHolder(holder: ScreenSlidePagerViewAdapter.SlideViewHolder, position: Int) {
            holder.bind(position, onClickListener)
        }

        class SlideViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
            private val title = view.findViewById<TextView>(R.id.title)
            private val description = view.findViewById<TextView>(R.id.description)

            fun bind(position: Int, onClickListener: View.OnClickListener) {
                // Positions map to enum declaration order, so position 0 is APPS and position 3 is
                // NAVIGATION2.
                val slides = Slides.values()[position]

                view.background = view.context.getDrawable(slides.backgroundResId)
                description.text = view.context.getString(slides.descriptionResId)

                if (slides.titleResId == null) {
                    title.visibility = View.GONE
                } else {
                    title.visibility = View.VISIBLE
                    title.text = view.context.getString(slides.titleResId)
                }

                // The whole slide view is the click target, not just a single button.
                view.setOnClickListener(onClickListener)
            }
        }
    }

    /**
     * The companion has its own Kodein binding, so hasShownOnboarding can be read without an
     * instance of this activity.
     */
    companion object : KodeinAware {
        private const val ONBOARDING_COMPLETE = "ONBOARDING_COMPLETE"

        override val kodein: Kodein = Application.kodein

        private val settings: SimpleDataStore by instance()


        /**
         * Reads the same key that setHasShownOnboarding writes and falls back to false when it has
         * never been stored.
         */
        val hasShownOnboarding: Boolean
            get() = settings.getBoolean(ONBOARDING_COMPLETE, defaultValue = false)!!

        private fun setHasShownOnboarding(value: Boolean) {
            settings.put(ONBOARDING_COMPLETE, value)
        }
    }
}
