/*
 * Scales a dragged Epoxy row up to 105% when the drag starts, and back to normal size when it is
 * released or its view is cleared. The base callback always runs first.
 */
package au.com.melneren.toyotalink.presentation.extension.epoxy

import android.view.View

import au.com.melneren.toyotalink.presentation.extension.animateScale

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper

abstract class DragCallbacks<T : EpoxyModel<*>> : EpoxyTouchHelper.DragCallbacks<T>() {

    override fun onDragStarted(model: T, itemView: View?, adapterPosition: Int) {
        super.onDragStarted(model, itemView, adapterPosition)
        itemView?.animateScale(1.05f)
    }

    override fun onDragReleased(model: T, itemView: View?) {
        super.onDragReleased(model, itemView)
        itemView?.animateScale(1f)
    }

    /**
     * The scale is reset here as well as on release, so the row returns to normal size whichever
     * callback ends the drag. A null view skips the animation.
     */
    override fun clearView(model: T, itemView: View?) {
        super.clearView(model, itemView)
        itemView?.animateScale(1f)
    }

}
