package au.com.melneren.toyotalink.presentation.view

import androidx.annotation.DrawableRes
import au.com.melneren.toyotalink.R

/**
 * The dialog icons to use for when displaying dialog messages.
 */
enum class DialogIcon(@DrawableRes val resId: Int) {
    /**
     * DEFAULT, DISCONNECTED and ERROR share the same car drawable.
     */
    DEFAULT(R.drawable.ic_car),
    DISCONNECTED(R.drawable.ic_car),
    EMPTY(R.drawable.empty),
    ERROR(R.drawable.ic_car)
}
