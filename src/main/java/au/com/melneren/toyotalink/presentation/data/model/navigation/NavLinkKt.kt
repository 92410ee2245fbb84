@file:JvmName("NavLinkKt")

package au.com.melneren.toyotalink.presentation.data.model.navigation

import android.content.Intent

/**
 * Returns the [NavLink] of the current intent.
 */
val Intent.navLink: NavLink?
    get() = NavLink.from(this)
