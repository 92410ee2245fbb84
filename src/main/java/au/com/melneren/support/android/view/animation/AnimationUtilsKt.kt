/*
 * Extension functions animating Android views, plus one for an activity's status bar: scaling,
 * fading, sliding, height changes and colour fades. Most take an optional duration that falls back
 * to the R.integer.animation_time_normal resource and a delay applied as the animation's
 * startOffset. They forward every callback to an optional listener while setting visibility
 * themselves. View animations usually clear the current animation before startAnimation, and
 * colour changes run on ValueAnimator. pulseColor keeps one running animator per view in a shared
 * map, guarded by locking on that map, so a new pulse on a view replaces the old one.
 */
@file:JvmName("AnimationUtilsKt")

package au.com.melneren.support.android.view.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.Transformation
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import au.com.melneren.support.android.R
import au.com.melneren.support.kotlin.extension.tryLazy

/**
 * Maps each view to its current pulse animator. Only pulseColor touches it, always inside
 * synchronized on the map itself; entries leave only through its local stopAnimation.
 */
private val runningPulseColorAnimations = mutableMapOf<View, ValueAnimator>()

/**
 * Two-phase pop about the view's centre: 1 to 1.1 scale with this duration, then, from the first
 * phase's end callback, 1.1 back to 1 with the short duration resource.
 */
fun View.bounce(duration: Long? = null) {
    ScaleAnimation(
            1f, 1.1f, 1f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        this.duration = duration ?: resources.getInteger(R.integer.animation_time_normal).toLong()
        this.interpolator = DecelerateInterpolator()
        // Holds the 1.1 scale after the first phase ends, so the view doesn't snap back to 1
        // before the shrink starts.
        fillAfter = true
        setAnimationListener(object : EmptyAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                this@bounce.startAnimation(ScaleAnimation(
                        1.1f, 1f, 1.1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f
                ).apply {
                    this.duration = resources.getInteger(R.integer.animation_time_short).toLong()
                    this.interpolator = DecelerateInterpolator()
                    fillAfter = true

                    // Runs while the shrink is being built, so the finished grow animation is
                    // cleared just before the shrink replaces it.
                    this@bounce.clearAnimation()
                })
            }
        })

        this@bounce.clearAnimation()
    }.also {
        startAnimation(it)
    }
}

/**
 * Fades from the view's solidColor, not from whatever its background currently draws. Each frame
 * sets a plain background colour, and ofArgb blends each ARGB channel separately.
 */
fun View.animateBackgroundColor(toColor: Int, duration: Long? = null) {
    ValueAnimator.ofArgb(solidColor, toColor).apply {
        addUpdateListener {
            setBackgroundColor(it.animatedValue as Int)
        }
        this.duration = duration ?: resources.getInteger(R.integer.animation_time_normal).toLong()
    }.also {
        it.start()
    }
}

/**
 * The starting colour comes from the caller; the window's current status bar colour is never read.
 */
fun AppCompatActivity.animateStatusBarColor(startColor: Int, endColor: Int, duration: Long? = null) {
    ValueAnimator.ofArgb(startColor, endColor).apply {
        addUpdateListener {
            window.statusBarColor = it.animatedValue as Int
        }
        this.duration = duration ?: resources.getInteger(R.integer.animation_time_normal).toLong()
    }.also {
        it.start()
    }
}

fun View.punchIn(
        force: Boolean = false,
        startScale: Float = 0f,
        animationListener: Animation.AnimationListener? = null,
        delay: Long = 0,
        duration: Long? = null
) {
    // Already visible and not forced: nothing animates, and the listener gets start then end at
    // once with the view's current animation, which may be null.
    if (!force && visibility == View.VISIBLE) {
        animationListener?.onAnimationStart(animation)
        animationListener?.onAnimationEnd(animation)
    } else {
        // Grows from startScale to full size about the centre. For example, 0 grows from a point
        // and 0.5 from half size. OvershootInterpolator briefly goes past full size before
        // settling.
        ScaleAnimation(
                startScale, 1f, startScale, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            this.duration = duration ?: resources.getInteger(R.integer.animation_time_normal).toLong()
            this.startOffset = delay
            this.interpolator = OvershootInterpolator()

            this.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                    animationListener?.onAnimationRepeat(animation)
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animationListener?.onAnimationEnd(animation)
                }

                override fun onAnimationStart(animation: Animation?) {
                    // Visibility changes only when the animation reports its start, so a hidden
                    // view stays hidden until then.
                    visibility = View.VISIBLE
                    animationListener?.onAnimationStart(animation)
                }
            })

            this@punchIn.clearAnimation()
        }.also {
            startAnimation(it)
        }
    }
}

fun View.fadeOut(
        animationListener: Animation.AnimationListener? = null,
        delay: Long = 0,
        duration: Long? = null
) {
    // Only GONE skips the fade; an INVISIBLE view still runs it and ends GONE.
    if (visibility == View.GONE) {
        animationListener?.onAnimationStart(animation)
        animationListener?.onAnimationEnd(animation)
    } else {
        AlphaAnimation(1f, 0f).apply {
            this.duration = duration ?: resources.getInteger(R.integer.animation_time_normal).toLong()
            this.startOffset = delay

            this.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                    animationListener?.onAnimationRepeat(animation)
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // No fill is set, so alpha returns to 1 when the animation ends; setting GONE
                    // here keeps the view from reappearing.
                    visibility = View.GONE
                    animationListener?.onAnimationEnd(animation)
                }

                override fun onAnimationStart(animation: Animation?) {
                    animationListener?.onAnimationStart(animation)
                }
            })

            this@fadeOut.clearAnimation()
        }.also {
            startAnimation(it)
        }
    }
}

fun View.fadeIn(
        animationListener: Animation.AnimationListener? = null,
        delay: Long = 0,
        duration: Long? = null
) {
    // Only VISIBLE skips; INVISIBLE and GONE views both fade in.
    if (visibility == View.VISIBLE) {
        animationListener?.onAnimationStart(animation)
        animationListener?.onAnimationEnd(animation)
    } else {
        AlphaAnimation(0f, 1f).apply {
            this.duration = duration ?: resources.getInteger(R.integer.animation_time_normal).toLong()
            this.startOffset = delay

            this.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                    animationListener?.onAnimationRepeat(animation)
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animationListener?.onAnimationEnd(animation)
                }

                override fun onAnimationStart(animation: Animation?) {
                    visibility = View.VISIBLE
                    animationListener?.onAnimationStart(animation)
                }
            })

            this@fadeIn.clearAnimation()
        }.also {
            startAnimation(it)
        }
    }
}

/**
 * Slides the view out and back in from the other side, in two translate calls 200 ms apart, which
 * matches translate's default duration. LEFT moves x from 0 to -1000 px, then from +1000 back to
 * 0; RIGHT mirrors this. translate's fillAfter holds the view off-screen between the two.
 */
fun View.loopAround(direction: Direction) {
    when (direction) {
        Direction.LEFT -> {
            translate(0f, -1000f)
            postDelayed({
                tryLazy {
                    translate(1000f, 0f)
                }
            }, 200)
        }
        Direction.RIGHT -> {
            translate(0f, 1000f)
            postDelayed({
                tryLazy {
                    translate(-1000f, 0f)
                }
            }, 200)
        }
    }
}

/**
 * Horizontal slide only, in absolute pixels: startOffset and endOffset are x deltas, while the
 * Animation's own startOffset comes from delay. fillAfter keeps the view drawn at endOffset,
 * although its layout position is unchanged.
 */
fun View.translate(
        startOffset: Float = 0f,
        endOffset: Float = -1000f,
        duration: Long = 200,
        delay: Long = 0,
        animationListener: Animation.AnimationListener? = null
) {
    TranslateAnimation(
            startOffset, endOffset,
            0f, 0f
    ).apply {
        this.duration = duration
        this.startOffset = delay

        this.fillAfter = true
        this.interpolator = DecelerateInterpolator()
        this.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
                animationListener?.onAnimationRepeat(animation)
            }

            override fun onAnimationEnd(animation: Animation?) {
                animationListener?.onAnimationEnd(animation)
            }

            override fun onAnimationStart(animation: Animation?) {
                visibility = View.VISIBLE
                animationListener?.onAnimationStart(animation)
            }
        })

        this@translate.clearAnimation()
    }.also {
        startAnimation(it)
    }
}

/**
 * Scales up to 1.3 over 100 ms, then bounces back to 1 starting at 100 ms, both run as one
 * AnimationSet whose startOffset is delay. The duration argument times only the bounce; no
 * listener is called and visibility is untouched.
 */
fun View.punchOut(
        delay: Long = 0,
        duration: Long? = null
) {
    ScaleAnimation(
            1f, 1.3f, 1f, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        this.duration = 100
        interpolator = AccelerateInterpolator()
        isFillEnabled = true
        // Stops the 1.3 scale from persisting after 100 ms, where it would multiply with the
        // second animation's scale inside the set.
        fillAfter = false
    }.also {
        startAnimation(ScaleAnimation(
                1.3f, 1f, 1.3f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            this.duration = duration ?: resources.getInteger(R.integer.animation_time_normal).toLong()
            interpolator = BounceInterpolator()
            startOffset = 100
            isFillEnabled = true
            // Keeps the second animation from applying its 1.3 start scale during its 100 ms
            // offset, where it would compound with the first and reach 1.69.
            fillBefore = false
        }.let { scaleOutAnim ->
            AnimationSet(false).apply {
                startOffset = delay

                addAnimation(it)
                addAnimation(scaleOutAnim)

                this@punchOut.clearAnimation()
            }
        })
    }
}

fun View.collapseToGone(
        animationListener: Animation.AnimationListener? = null,
        delay: Long = 0,
        duration: Long? = null
) {
    // Duration, delay and listener forwarding follow the same pattern as fadeOut.
    ViewHeightAnimation(0, this).apply {
        this.duration = duration ?: resources.getInteger(R.integer.animation_time_normal).toLong()
        this.startOffset = delay

        this.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
                animationListener?.onAnimationRepeat(animation)
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The view is set GONE once the collapse has been seen.
                visibility = View.GONE
                animationListener?.onAnimationEnd(animation)
            }

            override fun onAnimationStart(animation: Animation?) {
                animationListener?.onAnimationStart(animation)
            }
        })
    }.also {
        startAnimation(it)
    }
}

fun View.pulseColor(color: Int, duration: Long = 1500) {
    // Under the map lock, pauses this view's animator, drops its update listeners and removes its
    // entry, returning the removed animator or null if none. Pausing means onAnimationEnd never
    // fires for a stopped pulse.
    fun stopAnimation(): ValueAnimator? {
        return synchronized(runningPulseColorAnimations) {
            runningPulseColorAnimations[this]?.apply {
                pause()
                removeAllUpdateListeners()
            }?.let {
                runningPulseColorAnimations.remove(this@pulseColor)
            }
        }
    }

    // Fades the tint from about one third opacity down to fully transparent
    ValueAnimator.ofArgb(
            ColorUtils.setAlphaComponent(color, 85), ColorUtils.setAlphaComponent(color, 0)
    ).apply {
        this.duration = duration
        this.addUpdateListener {
            // The mode is set on every frame, and the end listener resets it to null.
            this@pulseColor.backgroundTintMode = PorterDuff.Mode.DARKEN
            this@pulseColor.backgroundTintList = ColorStateList.valueOf(it.animatedValue as Int)

            // A view detached mid-pulse is dropped from the map. Because the animator is only
            // paused, the DARKEN mode and the last tint stay on that view.
            if (!isAttachedToWindow) {
                stopAnimation()
            }
        }
        this.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // On a natural end the tint mode is cleared and the entry removed; the tint list keeps
            // the last value, which has alpha 0.
            override fun onAnimationEnd(animation: Animator) {
                this@pulseColor.backgroundTintMode = null
                stopAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }.also {
        // Stopping the old pulse and registering the new one under one lock leaves at most one
        // entry per view. The nested synchronized in stopAnimation is fine because JVM monitors
        // are reentrant.
        synchronized(runningPulseColorAnimations) {
            stopAnimation()
            runningPulseColorAnimations.put(this, it)
        }
        it.start()
    }
}

/**
 * Measures with no constraints to get the natural height, then shrinks the view to
 * startExpandHeight and makes it visible before growing it.
 */
fun View.expand(startExpandHeight: Int = 1) {
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    val targetHeight = measuredHeight

    layoutParams.height = startExpandHeight
    visibility = View.VISIBLE

    object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Height is startExpandHeight plus a share of the target: with a target of 300 px at t
            // = 0.5 it is 1 + 150 = 151. At t = 1 it switches to WRAP_CONTENT, so later content
            // changes can still resize the view.
            layoutParams.height = if (interpolatedTime == 1.0f) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                startExpandHeight + (targetHeight * interpolatedTime).toInt()
            }

            requestLayout()
        }

        /**
         * true tells the parent that the animation changes the view's bounds, so layout follows
         * each frame.
         */
        override fun willChangeBounds(): Boolean {
            return true
        }
    }.also {
        // Two milliseconds per dp of target height: 300 px at density 2 is 150 dp, giving 300 ms.
        it.duration = (targetHeight / context.resources.displayMetrics.density).toInt().toLong() * 2
        startAnimation(it)
    }
}

fun View.collapse(afterCollapsedHeight: Int = 0) {
    // Uses the last measured height, so a view never measured starts at 0 and gets a 0 ms
    // duration.
    val initialHeight = measuredHeight

    object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Only a full collapse to 0 ends GONE, and the height then keeps its last intermediate
            // value. With a nonzero target, the height is clamped at afterCollapsedHeight.
            if (interpolatedTime == 1f && afterCollapsedHeight == 0) {
                visibility = View.GONE
            } else {
                (initialHeight - (initialHeight * interpolatedTime).toInt()).let {
                    layoutParams.height = if (it <= afterCollapsedHeight) {
                        afterCollapsedHeight
                    } else {
                        it
                    }

                    requestLayout()
                }
            }
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }.also {
        // Same timing rule as expand: 400 px at density 2 is 200 dp, giving 400 ms.
        it.duration = (initialHeight / context.resources.displayMetrics.density).toInt().toLong() * 2
        startAnimation(it)
    }
}
