package au.com.melneren.support.android.view.animation

import android.view.animation.Animation

/**
 * Does nothing on every callback, so subclasses override only what they need.
 */
open class EmptyAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
