/*
 * Animates a view's layout height linearly from its height at initialize to targetHeight, writing
 * the rounded value into layoutParams and requesting a layout on every frame. initialize must run
 * before frames are applied, or originalHeight stays 0.
 */
package au.com.melneren.support.android.view.animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import kotlin.math.roundToInt

internal class ViewHeightAnimation(
    private val targetHeight: Int,
    private val view: View
) : Animation() {

    private var originalHeight = 0f
    private var isShrinkAnimation = false

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {

        // Both branches come to original + (target - original) * t; e.g. 100 to 40 at t = 0.25
        // gives 40 + 60 * 0.75 = 85, and 40 to 100 gives 40 + 60 * 0.25 = 55.
        val (from, heightRange) = if (isShrinkAnimation) {
            val heightRange = originalHeight - targetHeight
            originalHeight - heightRange to heightRange * (1 - interpolatedTime)
        } else {
            val heightRange = targetHeight - originalHeight
            targetHeight - heightRange to heightRange * (interpolatedTime)
        }

        val newHeight = from + heightRange
        view.layoutParams.height = newHeight.roundToInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        originalHeight = height.toFloat()
        isShrinkAnimation = originalHeight > targetHeight
    }
}
