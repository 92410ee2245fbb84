/*
 * Runs a search for a tapped category by writing its title-cased enum name into the search field
 * and searching immediately. The view!! lookup throws if the fragment has no view.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import androidx.appcompat.widget.AppCompatEditText
import au.com.melneren.support.kotlin.extension.toTitleCase
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory

internal class RenderSearchCategoryListener(private val outer: RenderModelsLambda) :
    (SearchCategory) -> Unit {
    override fun invoke(searchCategory: SearchCategory) {
        outer.fragment.view!!.findViewById<AppCompatEditText>(R.id.search_query)
            .setText(searchCategory.name.toTitleCase())
        outer.fragment.performSearch(immediate = true)
    }
}
