package au.com.melneren.toyotalink.presentation.data.model.navigation

import android.content.Intent
import android.os.Bundle

/**
 * Defines a navigation link that can be passed to an intent to navigate to a destination.
 */
data class NavLink(val destination: Int, val arguments: Bundle? = null) {
    companion object {
        /**
         * Extracts a [NavLink] from the specified [Intent].
         * Returns null if a NavLink was not detected.
         */
        fun from(intent: Intent): NavLink? {
            return try {
                // Any failure while reading the extras, including a missing bundle hit by the `!!`
                // calls, ends in the catch below, so callers only ever get a NavLink or null.
                if (intent.hasExtra(KEY_BUNDLE) &&
                        intent.getBundleExtra(KEY_BUNDLE)!!.containsKey(KEY_DESTINAITON)) {
                    if (intent.getBundleExtra(KEY_BUNDLE)!!.containsKey(KEY_ARGUMENTS)) {
                        NavLink(
                                intent.getBundleExtra(KEY_BUNDLE)!!.getInt(KEY_DESTINAITON, -1),
                                intent.getBundleExtra(KEY_BUNDLE)!!.getBundle(KEY_ARGUMENTS)
                        )
                    } else {
                        NavLink(
                                intent.getBundleExtra(KEY_BUNDLE)!!.getInt(KEY_DESTINAITON, -1)
                        )
                    }
                } else {
                    null
                }
            } catch (t: Throwable) {
                // Every Throwable maps to "no link" rather than reaching the caller.
                return null
            }
        }

        private const val KEY_BUNDLE = "NAV_LINK"
        private const val KEY_DESTINAITON = "NAV_LINK_DESTINATION"
        private const val KEY_ARGUMENTS = "NAV_LINK_ARGUMENTS"
    }

    /**
     * Puts contents of this NavLink into the NavLink intent block.
     */
    fun putInto(intent: Intent) {
        // Destination and arguments travel nested in one bundle, so the single KEY_BUNDLE extra is
        // what marks an intent as carrying a link.
        val navLinkBundle = Bundle()
        navLinkBundle.putInt(KEY_DESTINAITON, destination)
        // Null arguments are left out, and from() then takes the branch without arguments.
        if (arguments != null) {
            navLinkBundle.putBundle(KEY_ARGUMENTS, arguments)
        }

        // Replace any existing nav link extra with the new one
        intent.removeExtra(KEY_BUNDLE)
        intent.putExtra(KEY_BUNDLE, navLinkBundle)
    }
}
