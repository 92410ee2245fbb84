/*
 * Tints an Epoxy row's background from a base colour toward a delete colour while it is swiped,
 * and restores the base colour when the view is cleared. By default both colours are read from app
 * resources through the Kodein-provided context. The secondary constructor replaces them with the
 * given colours.
 */
package au.com.melneren.toyotalink.presentation.extension.epoxy

import android.content.Context
import android.graphics.Canvas
import android.view.View

import androidx.core.graphics.ColorUtils

import au.com.melneren.support.android.extension.getColorCompat
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.Application

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper

import kotlin.math.abs
import kotlin.math.min

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

abstract class SwipeCallbacks<T : EpoxyModel<*>> : EpoxyTouchHelper.SwipeCallbacks<T>,
    KodeinAware {

    override val kodein: Kodein = Application.kodein

    private val context by instance<Context>()

    /**
     * These defaults are read during construction, so the application's Kodein must be ready
     * before any instance is created. The secondary constructor reads them too, and only then
     * overwrites them.
     */
    private var backgroundColor = context.getColorCompat(R.color.background_bottom_sheet)
    private var backgroundColorDelete = context.getColorCompat(R.color.delete)

    constructor()

    constructor(backgroundColor: Int, backgroundColorDelete: Int) : this() {
        this.backgroundColor = backgroundColor
        this.backgroundColorDelete = backgroundColorDelete
    }

    override fun onSwipeProgressChanged(
        model: T?,
        itemView: View,
        swipeProgress: Float,
        canvas: Canvas?
    ) {
        super.onSwipeProgressChanged(model, itemView, swipeProgress, canvas)

        // Tint the row towards the delete colour as it is swiped, capped at half
        val blend = min(abs(swipeProgress) / 0.5f, 0.5f)

        // A progress of 0.1 gives a blend of 0.2, and 0.25 gives 0.5. Past that the blend stays at
        // 0.5, so the row never reaches the pure delete colour. Because of abs, negative progress
        // tints the row the same way.
        itemView.setBackgroundColor(
            ColorUtils.blendARGB(
                backgroundColor,
                backgroundColorDelete,
                blend
            )
        )
    }

    override fun clearView(model: T?, itemView: View) {
        super.clearView(model, itemView)

        // Resetting the colour here removes the swipe tint once the view is cleared.
        itemView.setBackgroundColor(backgroundColor)
    }
}
