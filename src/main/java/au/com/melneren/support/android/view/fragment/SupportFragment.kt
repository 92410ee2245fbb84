package au.com.melneren.support.android.view.fragment

import androidx.fragment.app.Fragment
import au.com.melneren.support.kotlin.presenter.Presenter
import au.com.melneren.support.kotlin.view.View

/**
 * A fragment that is the [View] of its [presenter] and drives that presenter's resume, pause and
 * destroy from its own lifecycle.
 */
abstract class SupportFragment : Fragment(), View {

    abstract val presenter: Presenter<*>

    /**
     * Whether the host shows its lock screen on its own while this fragment is current.
     */
    open val autoShowLockScreen: Boolean = false

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    /**
     * Subscribes the presenter's observers again, which runs its use cases again.
     */
    open fun onRefresh() {
        presenter.subscribeObservers()
    }
}
