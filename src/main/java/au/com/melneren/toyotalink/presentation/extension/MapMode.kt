/*
 * Maps each MapViewState map mode to the string resource that holds its display title.
 */
package au.com.melneren.toyotalink.presentation.extension

import androidx.annotation.StringRes
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.MapViewState
import au.com.melneren.toyotalink.domain.data.model.geo.MapViewState.MapMode.HYBRID
import au.com.melneren.toyotalink.domain.data.model.geo.MapViewState.MapMode.NAVIGATION
import au.com.melneren.toyotalink.domain.data.model.geo.MapViewState.MapMode.NORMAL
import au.com.melneren.toyotalink.domain.data.model.geo.MapViewState.MapMode.TRAFFIC

val MapViewState.MapMode.titleResId
    @StringRes
    get() = when (this) {
        NORMAL -> R.string.map_mode_normal
        HYBRID -> R.string.map_mode_hybrid
        TRAFFIC -> R.string.map_mode_traffic
        NAVIGATION -> R.string.map_mode_navigation
    }
