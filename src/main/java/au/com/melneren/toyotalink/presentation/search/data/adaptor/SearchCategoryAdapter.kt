/*
 * Turns a SearchCategory into what a row needs to show it: a tinted icon, a background colour and
 * a title string. Every lookup goes through one Context held by the companion, which Kodein
 * resolves from Application.kodein on first use, so that container must be ready before any getter
 * runs.
 */
package au.com.melneren.toyotalink.presentation.search.data.adaptor

import android.content.Context
import android.graphics.drawable.Drawable
import au.com.melneren.support.android.extension.getColorCompat
import au.com.melneren.support.android.extension.getDrawableTinted
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.extension.backgroundColorResId
import au.com.melneren.toyotalink.presentation.extension.iconResId
import au.com.melneren.toyotalink.presentation.extension.titleResId
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class SearchCategoryAdapter {

    companion object : KodeinAware {
        override val kodein: Kodein = Application.kodein
        private val context: Context by instance()

        /**
         * The icon resource varies by category, but the tint is always iconDark.
         */
        @JvmStatic
        fun getIcon(category: SearchCategory): Drawable? =
            context.getDrawableTinted(category.iconResId, context.getColorCompat(R.color.iconDark))

        @JvmStatic
        fun getIconBackgroundColor(category: SearchCategory): Int = context.getColorCompat(category.backgroundColorResId)

        @JvmStatic
        fun getTitle(category: SearchCategory): String = context.getString(category.titleResId)
    }
}
