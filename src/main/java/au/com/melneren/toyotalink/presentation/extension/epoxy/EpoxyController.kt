/*
 * Adds a search suggestion block to an Epoxy controller: an optional header, then a horizontal
 * carousel of category tiles, then a divider. Only categories flagged for auto-suggest are
 * included, ordered by their sort order. Each tile shows its notifier count and passes its own
 * category to the click listener.
 */
package au.com.melneren.toyotalink.presentation.extension.epoxy

import android.view.View

import androidx.annotation.StringRes

import au.com.melneren.toyotalink.DividerBindingModel_
import au.com.melneren.toyotalink.HeaderBindingModel_
import au.com.melneren.toyotalink.SearchCategoryBindingModel_
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory
import au.com.melneren.toyotalink.presentation.extension.showAutoSuggest
import au.com.melneren.toyotalink.presentation.extension.sortOrder

import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyController

fun EpoxyController.addSearchSuggestionModels(
    @StringRes titleResId: Int? = null,
    notifierCounts: Map<SearchCategory, Int> = mapOf(),
    onClickListener: (SearchCategory) -> Unit
) {
    // With no title resource the header is skipped. The resource id serves as both the model id
    // and the title.
    titleResId?.let {
        HeaderBindingModel_()
            .id(it)
            .title(it)
            .addTo(this)
    }

    // Tile ids join the enum class name and the constant name, as in "SearchCategory_<name>", so
    // they stay unique and stable across rebuilds. A category missing from notifierCounts gets a
    // null count.
    SearchCategory.values()
        .filter { it.showAutoSuggest }
        .sortedBy { it.sortOrder }
        .map { searchCategory ->
            SearchCategoryBindingModel_()
                .id(SearchCategory::class.java.simpleName + "_" + searchCategory.name)
                .category(searchCategory)
                .notifierCount(notifierCounts[searchCategory]?.toString())
                .onClickListener(View.OnClickListener { onClickListener(searchCategory) })
        }
        .let { models ->
            CarouselModel_()
                .id("SEARCH_CATEGORIES")
                .numViewsToShowOnScreen(4.5f)
                .padding(EpoxyControllerBindings.carouselPadding)
                .models(models)
                .addTo(this)

            // The carousel and divider are added even when no category passes the filter. At 4.5
            // views per screen, four full tiles and half of a fifth are visible.
            DividerBindingModel_()
                .id("SEARCH_CATEGORIES_DIVIDER")
                .addTo(this)
        }
}
