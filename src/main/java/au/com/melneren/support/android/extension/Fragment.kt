package au.com.melneren.support.android.extension

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/**
 * Safe version of [findNavController] which catches `IllegalStateException`s and returns null instead.
 */
fun Fragment.findNavControllerSafe(): NavController? {
    return try {
        findNavController()
    } catch (e: IllegalStateException) {
        // Only IllegalStateException maps to null; any other exception still propagates to the
        // caller.
        null
    }
}
