/*
 * Back-navigation helpers that fall back to the graph's start destination when popping fails.
 */
package au.com.melneren.toyotalink.presentation.extension

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

import au.com.melneren.support.android.extension.findNavControllerSafe
import au.com.melneren.toyotalink.R

fun NavController.popBackStackOrGoToSearch() {
    if (!popBackStack()) navigate(graph.startDestination)
}

fun Fragment.popBackToSearchOrStartDestination() {
    findNavControllerSafe()?.let {
        // Keeps searchFragment on top. If it is not on the back stack, the start destination opens
        // instead, and a null controller does nothing.
        if (!it.popBackStack(R.id.searchFragment, false)) {
            it.navigate(it.graph.startDestination)
        }
    }
}
