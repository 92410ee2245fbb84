package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.view.View
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import com.airbnb.epoxy.EpoxyController
import kotlin.jvm.internal.Ref

internal class RenderSearchResultClickListener(
    private val searchResult: SearchResult,
    private val outer: RenderModelsLambda,
    private val controller: EpoxyController,
    private val index: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // While search results are rendered, the picked result is not a recent one; in any other
        // state it is.
        outer.fragment.onSearchResultSelected(
            searchResult = searchResult,
            isRecent = !outer.fragment.isRenderingSearchResults
        )
    }
}
