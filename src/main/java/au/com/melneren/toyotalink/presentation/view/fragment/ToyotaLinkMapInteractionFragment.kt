/*
 * Base fragment for screens that sit over a shared map and size the map's visible viewport around
 * a bottom sheet. The sheet callback and the `bottomSheetBehavior` setter pass the sheet's height
 * to `setViewport`. `setViewport` either jumps or animates, and sets the presenter's
 * `viewPortHeight` to the view height minus the sheet height. The fragment is registered with the
 * presenter only between `onResume` and `onPause`. `navigate` saves the map view state so that
 * `onStart` can restore it later.
 */
package au.com.melneren.toyotalink.presentation.view.fragment

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavDirections

import au.com.melneren.support.android.extension.findNavControllerSafe
import au.com.melneren.support.android.extension.postDelayed
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.MapObject
import au.com.melneren.toyotalink.domain.data.model.geo.MapViewState
import au.com.melneren.toyotalink.presentation.data.injection.Modules
import au.com.melneren.toyotalink.presentation.view.ChildMapView
import au.com.melneren.toyotalink.presentation.view.MapPresenter
import au.com.melneren.toyotalink.presentation.view.activity.MainActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.kodein.di.generic.instance

@Suppress("LeakingThis")
abstract class ToyotaLinkMapInteractionFragment : ToyotaLinkFragment(),
    ChildMapView {

    /**
     * One shared instance, so the callback removed in `onDestroy` is the same one that
     * `addBottomSheetCallback` registered.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            recalculateViewport(bottomSheet)

            onBottomSheetSlide(bottomSheet, slideOffset)
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // `onSlide` already recalculates while the sheet moves, so here the viewport is only
            // recomputed once the sheet reaches a resting state.
            if (!(newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_SETTLING))
                recalculateViewport(bottomSheet)
            onBottomSheetStateChanged(bottomSheet, newState)
        }
    }

    private var lastMapViewState: MapViewState? = null

    private var mapObjects: List<MapObject>? = null

    protected var bottomSheet: ViewGroup? = null

    protected var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
        set(value) {
            field = value
            // Assigning a behavior registers the callback. If the view already exists, it also
            // animates the viewport to the sheet's peek height.
            if (value != null) {
                addBottomSheetCallback(value)
                if (view != null)
                    setViewport(value.peekHeight, true)
            }
        }

    /**
     * The session id is the argument that picks which `MapPresenter` instance is injected.
     */
    private val mapSessionId: Int by instance<Int>(tag = Modules.Tag.MAP_SESISON_ID)
    val mapPresenter: MapPresenter by instance<Int, MapPresenter>(arg = mapSessionId)

    override val autoShowLockScreen: Boolean = true

    override fun onStart() {
        super.onStart()

        // Restore the map state saved before navigating away
        lastMapViewState?.let { mapViewState ->
            postDelayed(600L) {
                // This runs 600 ms after start. Clearing the saved state afterwards makes
                // `isNavigatingBack` false again.
                mapPresenter.setMapViewState(mapViewState)
                lastMapViewState = null
            }
        }

        bottomSheet?.let { bottomSheet ->
            postDelayed(3500) {
                // Re-measures from the sheet's current top 3500 ms after start.
                recalculateViewport(bottomSheet)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        mapPresenter.registerChildMapView(this)
    }

    override fun onPause() {
        super.onPause()

        mapPresenter.unregisterChildMapView(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
    }

    protected fun addBottomSheetCallback(behavior: BottomSheetBehavior<*>) {
        behavior.addBottomSheetCallback(bottomSheetCallback)
    }

    /**
     * The sheet height is the distance from the sheet's top to the view's bottom. For example, a
     * 1000 px view with the sheet top at 700 gives 300, leaving a 700 px viewport.
     */
    fun recalculateViewport(bottomSheet: View) {
        view?.let { view ->
            setViewport(view.height - bottomSheet.top)
        }
    }

    private var viewPortAnimator: ValueAnimator? = null

    protected fun setViewport(bottomSheetHeight: Int, animate: Boolean = false) {
        // Equal heights are ignored. The first call always applies directly, since there is no
        // previous height to animate from.
        if (lastBottomSheetHeight == null || bottomSheetHeight != lastBottomSheetHeight) {
            if (animate && lastBottomSheetHeight != null) {
                viewPortAnimator?.cancel()

                viewPortAnimator = ValueAnimator.ofInt(lastBottomSheetHeight!!, bottomSheetHeight).apply {
                    addUpdateListener { valueAnimator ->
                        val animatedHeight = valueAnimator.animatedValue as Int
                        // The height is stored on every frame, so a cancelled animation restarts
                        // from the in-between height rather than the old target.
                        lastBottomSheetHeight = animatedHeight

                        view?.let { view ->
                            mapPresenter.viewPortHeight = view.height - animatedHeight
                        }
                    }

                    duration = context!!.resources.getInteger(R.integer.animation_time_normal).toLong()
                }

                viewPortAnimator!!.start()
            } else {
                lastBottomSheetHeight = bottomSheetHeight

                view?.let { view ->
                    mapPresenter.viewPortHeight = view.height - bottomSheetHeight
                }
            }
        }
    }

    open fun onBottomSheetSlide(bottomSheet: View, slideOffset: Float) = Unit

    open fun onBottomSheetStateChanged(bottomSheet: View, newState: Int) = Unit

    override fun onMapLongPress(coordinate: GeoCoordinate) = Unit

    override fun onMapObjectPressed(mapObject: MapObject) = Unit

    open fun onBackPressed(): Boolean = false

    open fun navigate(directions: NavDirections) {
        // Saved here so `onStart` can restore the map when this fragment is shown again.
        lastMapViewState = mapPresenter.mapViewState
        findNavControllerSafe()?.navigate(directions)
    }

    protected val mainActivity get() = (activity as? MainActivity)

    /**
     * True from `navigate` until the delayed restore in `onStart` clears the saved state.
     */
    protected val isNavigatingBack get() = lastMapViewState != null

    companion object {
        /**
         * Kept in the companion object, so it is shared by every instance. A new fragment compares
         * against and animates from the sheet height left by the previous one.
         */
        private var lastBottomSheetHeight: Int? = null
    }
}
