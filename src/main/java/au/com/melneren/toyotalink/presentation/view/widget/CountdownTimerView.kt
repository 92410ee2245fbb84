/*
 * A text view that shows the time left until a target DateTime and refreshes once per second. All
 * attached instances share one companion ticker posted on a single Handler. startTimer registers a
 * view and posts the ticker only when none is running, and stopTimer unregisters it and cancels
 * the ticker once the list is empty. Setting time or attaching registers the view, and detaching
 * unregisters it. Each tick recomputes the remaining time, switches to the delete colour once it
 * goes negative, and sets the formatted text.
 */
package au.com.melneren.toyotalink.presentation.view.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import au.com.melneren.support.android.extension.getColorCompat
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.remaining
import au.com.melneren.toyotalink.R

import java.util.Date

class CountdownTimerView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    companion object {

        /**
         * Handler() takes the looper of the thread that first touches the companion, so every tick
         * runs on that thread.
         */
        private val handler = Handler()
        private val countdownTimers = mutableListOf<CountdownTimerView>()
        private val ticker = object : Runnable {

            override fun run() {
                // Reschedule on the next whole second
                val delay: Long = 1000 - (Date().time % 1000)
                handler.postDelayed(this, delay)
                countdownTimers.forEach { timer ->
                    timer.tickTimer()
                }
            }
        }
        /**
         * Guards against posting a second ticker, which would double the tick rate.
         */
        private var hasTicker: Boolean = false

        private fun startTimer(timer: CountdownTimerView) {
            // A view that is already registered only refreshes, because adding it again would make
            // it tick twice per run.
            if (countdownTimers.contains(timer)) {
                timer.tickTimer()
                return
            }
            countdownTimers += timer
            timer.tickTimer()
            if (hasTicker == false) {
                hasTicker = true
                handler.post(ticker)
            }
        }

        private fun stopTimer(timer: CountdownTimerView) {
            countdownTimers -= timer
            if (countdownTimers.size == 0) {
                hasTicker = false
                handler.removeCallbacks(ticker)
            }
        }
    }

    /**
     * Both stay null until the first attach, so a tick before then leaves the colour unchanged.
     */
    private var originalColor: Int? = null
    private var deleteColor: Int? = null

    /**
     * Every assignment, including null, redraws the view at once and registers it while attached.
     */
    var time: DateTime? = null
        set(value) {
            field = value
            if (isAttachedToWindow) startTimer(this) else tickTimer()
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The colours are captured only once, so a view re-attached while showing the delete
        // colour does not take that colour as its original.
        if (originalColor == null) {
            originalColor = currentTextColor
            deleteColor = context.getColorCompat(R.color.delete)
        }
        (tag as? DateTime)?.apply { time = this }
        // This covers a time set before attach, when the setter only redrew. A repeat call after
        // the tag path above just ticks, because of the contains check.
        if (time != null) startTimer(this)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTimer(this)
    }


    private fun tickTimer() {
        if (time == null) {
            text = null
            invalidate()
            return
        }

        val timeToDisplay = DateTime().remaining(time!!)
        // Five seconds past the target, millisecondsTotal is -5000, so deleteColor is chosen.
        val c = if (timeToDisplay.millisecondsTotal < 0) deleteColor else originalColor
        c?.apply { this@CountdownTimerView.setTextColor(this) }
        text = timeToDisplay.toFormattedDuration(true)
        invalidate()
    }
}
