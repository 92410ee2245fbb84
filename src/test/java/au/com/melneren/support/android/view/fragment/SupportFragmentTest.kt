package au.com.melneren.support.android.view.fragment

import androidx.fragment.app.FragmentActivity
import au.com.melneren.support.kotlin.presenter.Presenter
import au.com.melneren.support.kotlin.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupportFragmentTest {

    class RecordingPresenter : Presenter<View>() {
        val calls = mutableListOf<String>()
        override fun resume() { super.resume(); calls.add("resume") }
        override fun pause() { super.pause(); calls.add("pause") }
        override fun destroy() { super.destroy(); calls.add("destroy") }
        override fun subscribeObservers() { super.subscribeObservers(); calls.add("subscribe") }
    }

    class ScreenFragment : SupportFragment() {
        override val presenter = RecordingPresenter()
        override fun showContent() {}
        override fun showError(fullScreen: Boolean, error: Throwable) {}
        override fun showLoading(fullScreen: Boolean) {}
    }

    @Test
    fun theFragmentDrivesItsPresenterAndRefreshSubscribesAgain() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = ScreenFragment()
        controller.get().supportFragmentManager.beginTransaction().add(fragment, "screen").commitNow()
        fragment.onRefresh()
        controller.pause().stop().destroy()

        assertEquals(listOf("subscribe", "resume", "subscribe", "pause", "destroy"), fragment.presenter.calls)
    }
}
