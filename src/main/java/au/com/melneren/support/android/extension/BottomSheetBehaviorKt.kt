package au.com.melneren.support.android.extension

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Set the new [BottomSheetBehavior] state to [to] only if the current state matches [from].
 *
 * If state has been updated, the function returns true, or false otherwise.
 */
fun BottomSheetBehavior<*>.setStateIf(@BottomSheetBehavior.State from: Int, @BottomSheetBehavior.State to: Int): Boolean =
    (state == from).also { if (it) state = to }
