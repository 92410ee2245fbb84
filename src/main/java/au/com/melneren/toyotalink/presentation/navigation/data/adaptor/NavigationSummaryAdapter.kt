/*
 * Builds styled Spanned summary lines for a route's duration, distance and speed. Each public
 * function passes its value and a subtitle string resource to summariseItem. summariseItem formats
 * the navigation_summary_item HTML string with two theme colours, the value and the resolved
 * subtitle. The Context comes from Application.kodein, so that container must exist before any
 * function here is called.
 */
package au.com.melneren.toyotalink.presentation.navigation.data.adaptor

import android.content.Context
import android.text.Spanned
import androidx.annotation.StringRes
import au.com.melneren.support.android.extension.getColorHex
import au.com.melneren.support.android.extension.getHtmlString
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.Application
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class NavigationSummaryAdapter {

    companion object : KodeinAware {

        override val kodein: Kodein = Application.kodein

        /**
         * Resolved lazily from the container on first access, not when the companion object is
         * created.
         */
        private val context: Context by instance()

        @JvmStatic
        fun summariseDuration(value: String): Spanned =
                summariseItem(
                        value,
                        R.string.navigation_summary_item_subtitle_duration)

        @JvmStatic
        fun summariseDistance(value: String): Spanned =
                summariseItem(
                        value,
                        R.string.navigation_summary_item_subtitle_distance)

        @JvmStatic
        fun summariseSpeed(value: String): Spanned =
                summariseItem(
                        value,
                        R.string.navigation_summary_item_subtitle_speed)

        /**
         * Arguments are passed in a fixed order: value colour, value, subtitle colour, subtitle
         * text.
         */
        private fun summariseItem(
                value: String,
                @StringRes summaryResId: Int
        ): Spanned =
                context.getHtmlString(
                        R.string.navigation_summary_item,
                        context.getColorHex(R.color.textLight),
                        value,
                        context.getColorHex(R.color.textLightAlt),
                        context.getString(summaryResId))
    }
}
