package au.com.melneren.support.android.view.animation

import android.view.View
import android.view.ViewGroup
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnimationUtilsTest {

    private val view = TextView(RuntimeEnvironment.getApplication()).apply {
        text = "Parking expires soon"
        FrameLayout(context).addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    @Test
    fun expandingAGoneViewAnimatesOverItsMeasuredHeight() {
        view.visibility = View.GONE
        view.expand()
        assertEquals(View.VISIBLE, view.visibility)
        assertTrue(view.animation.duration > 0)
    }

    @Test
    fun collapseToGoneHidesTheViewOnlyAtTheEnd() {
        view.collapseToGone(duration = 100)
        val animation = view.animation
        animation.initialize(100, 50, 100, 50)
        animation.getTransformation(1_000L, Transformation())
        assertEquals(View.VISIBLE, view.visibility)
        animation.getTransformation(1_200L, Transformation())
        assertEquals(View.GONE, view.visibility)
    }
}
