/*
 * Provides a base fragment that takes its analytics and logging controllers from the
 * application-wide Kodein container and shows or hides a loading view. Presenters registered
 * through initializeWithFragmentLifeCycle are kept in a list and resumed, paused and destroyed
 * along with the fragment, skipping any equal to the inherited presenter. On resume,
 * screenCategory is pushed to analytics when it differs from the current screen. Errors hide the
 * loading view and show a snackbar whose callback calls onErrorRetry.
 */
package au.com.melneren.toyotalink.presentation.view.fragment

import android.view.View
import androidx.core.view.isVisible
import au.com.melneren.support.android.view.animation.fadeIn
import au.com.melneren.support.android.view.animation.fadeOut
import au.com.melneren.support.android.view.fragment.SupportFragment
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.support.kotlin.logging.LoggingController
import au.com.melneren.support.kotlin.presenter.Presenter
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.extension.showSnackbar
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

abstract class ToyotaLinkFragment : SupportFragment(), KodeinAware {

    /**
     * Every subclass resolves its dependencies from the single container held by Application.
     */
    override val kodein: Kodein = Application.kodein

    protected open val analyticsEnabled: Boolean = true
    open val animateLoadingView = true

    val analyticsController by instance<AnalyticsController>()
    val loggingController by instance<LoggingController>()

    protected var contentView: View? = null
    protected var loadingView: View? = null

    private val presenters = mutableListOf<Presenter<*>>()

    /**
     * Registering the same presenter twice adds it twice, so it then gets each lifecycle call
     * twice.
     */
    fun <T : au.com.melneren.support.kotlin.view.View> Presenter<T>.initializeWithFragmentLifeCycle(view: T) {
        presenters.add(this)
        initialize(view)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The fragment's own presenter is excluded from these lifecycle calls
        presenters.filter { it != this.presenter }.forEach { it.resume() }

        // Comparing first avoids rewriting an unchanged screen on every resume, and
        // setAnalyticsCurrentScreen still writes nothing when analyticsEnabled is false.
        if (analyticsController.currentScreen != screenCategory) {
            setAnalyticsCurrentScreen()
        }
    }

    override fun onPause() {
        super.onPause()
        presenters.filter { it != this.presenter }.forEach { it.pause() }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenters.filter { it != this.presenter }.forEach { it.destroy() }

    }

    abstract val screenCategory: String

    override fun showLoading(fullScreen: Boolean) {
        // The fullScreen flag is ignored, and with animateLoadingView false the view is toggled at
        // once.
        if (animateLoadingView) loadingView?.fadeIn() else loadingView?.isVisible = true
    }

    override fun showContent() {
        if (animateLoadingView) loadingView?.fadeOut() else loadingView?.isVisible = false
    }

    override fun showError(fullScreen: Boolean, error: Throwable) {
        if (animateLoadingView) loadingView?.fadeOut() else loadingView?.isVisible = false
        // The snackbar callback's argument is forwarded as action, and the default onErrorRetry
        // ignores both arguments and calls onRefresh.
        showSnackbar(error, 0) { onErrorRetry(error, it) }
    }

    open fun onErrorRetry(error: Throwable, action: String) {
        onRefresh()
    }

    protected open fun setAnalyticsCurrentScreen() {
        if (analyticsEnabled) analyticsController.currentScreen = screenCategory
    }

}
