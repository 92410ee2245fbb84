/*
 * Declares what a search screen draws: matching places and trips, or a recent view. The recent
 * view may also show a current trip, an app update and a fuel offer, each of which may be null.
 */
package au.com.melneren.toyotalink.presentation.search.view

import au.com.melneren.support.kotlin.view.View
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer
import au.com.melneren.toyotalink.domain.data.model.user.AppUpdateDetail

interface SearchView : View {
    fun render(
        places: List<SearchResult>,
        trips: List<Trip>
    )

    fun renderRecent(
        searchResults: List<SearchResult>,
        trips: List<Trip>,
        currentTrip: Trip.Current?,
        appUpdateDetail: AppUpdateDetail?,
        fuelOffer: FuelOffer?
    )

    /**
     * Asks the view itself to navigate back, so callers need no navigation code.
     */
    fun goBack()
}
