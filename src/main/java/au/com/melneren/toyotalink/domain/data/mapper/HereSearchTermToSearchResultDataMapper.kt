/*
 * Turns a HERE query-term suggestion into a SearchResult.Search with no result type, bolding the
 * term between its start and end offsets.
 */
package au.com.melneren.toyotalink.domain.data.mapper

import au.com.melneren.support.kotlin.data.mapper.DataMapper
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.data.model.here.HereSearchResponse.QueryTerm

class HereSearchTermToSearchResultDataMapper : DataMapper<QueryTerm, SearchResult>() {

    override fun map(source: QueryTerm): SearchResult.Search = SearchResult.Search(
        title = source.term,
        highlightedTitle = highlightedTitle(source),
        resultType = null
    )

    private fun highlightedTitle(term: QueryTerm) = try {
        term.term.subSequence(0, term.start).toString() +
                "<b>" +
                term.term.subSequence(term.start, term.end) +
                "</b>" +
                term.term.subSequence(term.end, term.term.length)
    } catch (e: Throwable) {
        // Offsets outside the term make subSequence throw; the catch yields a null highlighted
        // title while the plain title is still set.
        null
    }
}
