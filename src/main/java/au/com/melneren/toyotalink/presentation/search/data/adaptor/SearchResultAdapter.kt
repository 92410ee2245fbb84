/*
 * Turns a SearchResult into the text, icon, colours and View visibility values for one result row.
 * A row counts as recent if either the caller's isRecent argument or the Place's own isRecent
 * field is set. Either one switches the row to history style: history icon, neutral background and
 * no distance. Only SearchResult.Place carries distance and vicinity; other results get null or
 * GONE for those.
 */
package au.com.melneren.toyotalink.presentation.search.data.adaptor

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import au.com.melneren.support.android.extension.fromHtml
import au.com.melneren.support.android.extension.getColorCompat
import au.com.melneren.support.android.extension.getDrawableTinted
import au.com.melneren.support.kotlin.extension.isNotNullOrEmpty
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.extension.toFormattedDistance
import au.com.melneren.toyotalink.presentation.Application
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class SearchResultAdapter {

    companion object : KodeinAware {
        override val kodein: Kodein = Application.kodein
        private val context: Context by instance()

        @JvmStatic
        fun getDistance(model: SearchResult): String? =
            if (model is SearchResult.Place) model.distance.toFormattedDistance() else null

        /**
         * Branches are checked in order, so the caller's flag wins before the type test. The type
         * test lets the third branch read model.isRecent as a Place. Only a Place with both flags
         * false shows the distance.
         */
        @JvmStatic
        fun getDistanceVisibility(model: SearchResult, isRecent: Boolean): Int =
            when {
                isRecent -> View.GONE
                model !is SearchResult.Place -> View.GONE
                model.isRecent -> View.GONE
                else -> View.VISIBLE
            }

        @JvmStatic
        fun getIcon(model: SearchResult, isRecent: Boolean): Drawable? {
            val icon = when {
                isRecent -> R.drawable.ic_history
                // A non-Place result that is not recent falls through to the search icon.
                model is SearchResult.Place -> if (model.isRecent) R.drawable.ic_history else R.drawable.ic_location
                else -> R.drawable.ic_search
            }

            return context.getDrawableTinted(icon, context.getColorCompat(R.color.iconDark))
        }

        @JvmStatic
        fun getIconBackgroundTint(model: SearchResult, isRecent: Boolean): Int {
            // Same rule as getDistanceVisibility: the place colour appears exactly when the
            // distance does.
            val tint =
                if (!isRecent && model is SearchResult.Place && !model.isRecent) R.color.background_icon_place
                else R.color.background_icon_neutral
            return context.getColorCompat(tint)
        }

        @JvmStatic
        fun getTitleText(model: SearchResult, isRecentSearchResult: Boolean): CharSequence? {
            // Highlighted markup is parsed as HTML only for non-recent rows, and the emptiness
            // check guards the !! below. Otherwise the plain title is returned.
            val title = if (!isRecentSearchResult && model.highlightedTitle.isNotNullOrEmpty()) {
                model.highlightedTitle!!.fromHtml()
            } else {
                model.title
            }
            return title
        }

        @JvmStatic
        fun getSubtitleText(model: SearchResult, isRecentSearchResult: Boolean): CharSequence? =
            if (model is SearchResult.Place) {
                if (!isRecentSearchResult) {
                    // Falls back to the plain vicinity only when highlightedVicinity is null; an
                    // empty highlight is still used.
                    model.highlightedVicinity?.fromHtml() ?: model.vicinity
                } else {
                    model.vicinity
                }
            } else {
                null
            }

        /**
         * Looks only at the plain vicinity, so a Place with an empty vicinity stays hidden even
         * when a highlighted one exists.
         */
        @JvmStatic
        fun getSubtitleVisibility(model: SearchResult): Int =
            if (model is SearchResult.Place && !model.vicinity.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
