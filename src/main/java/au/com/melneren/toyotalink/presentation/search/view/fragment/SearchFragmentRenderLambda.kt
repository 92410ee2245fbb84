/*
 * Builds the Epoxy row list for the search screen from one snapshot of trips, fuel offer, places
 * and app-update detail, reading the fragment's mode and flags to pick which sections appear. Each
 * build adds, in order: the fuel offer card, the optional-update row, search suggestions,
 * home/work, parked and current-trip cards, the recent header, the results or no-results block and
 * the trips section. Row clicks are handled by Render* listener objects created with this lambda,
 * through which they reach the fragment and data. Model ids are kept stable between builds so
 * Epoxy can diff and animate rows.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import androidx.appcompat.widget.AppCompatEditText
import au.com.melneren.support.android.extension.postDelayed
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.extension.toTitleCase
import au.com.melneren.toyotalink.FuelOfferCodeBindingModel_
import au.com.melneren.toyotalink.FuelOfferSummaryBindingModel_
import au.com.melneren.toyotalink.HeaderBindingModel_
import au.com.melneren.toyotalink.NoResultsBindingModel_
import au.com.melneren.toyotalink.OptionalUpdateBindingModel_
import au.com.melneren.toyotalink.PlaceSearchResultBindingModel_
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.TripBindingModel_
import au.com.melneren.toyotalink.TripHomeWorkBindingModel_
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer
import au.com.melneren.toyotalink.domain.data.model.user.AppUpdateDetail
import au.com.melneren.toyotalink.presentation.extension.epoxy.addSearchSuggestionModels
import com.airbnb.epoxy.EpoxyController
import kotlin.jvm.internal.Ref

/**
 * The type the Render* row listeners name this lambda by.
 */
internal typealias RenderModelsLambda = SearchFragmentRenderLambda

/**
 * Invoked as the controller's build function, so one instance renders exactly the data it was
 * created with; new data needs a new instance.
 */
internal class SearchFragmentRenderLambda(
    val fragment: SearchFragment,
    val trips: List<Trip>,
    val fuelOffer: FuelOffer?,
    val places: List<SearchResult>,
    val appUpdateDetail: AppUpdateDetail?,
) : (EpoxyController) -> Unit {

    // The row listeners, one Render* class each, built with this lambda as their outer.
    private fun fuelOfferFirstShowAction(f: SearchFragment) = RenderFuelOfferTransitionStart(this)
    private fun fuelOfferRepeatAction(f: SearchFragment) = RenderFuelOfferTransitionReverse(this)
    private fun fuelOfferCodeClickListener(o: FuelOffer, f: SearchFragment, c: EpoxyController) = RenderFuelOfferSearchClickListener(o, this, c)
    private fun fuelOfferCloseClickListener(o: FuelOffer, f: SearchFragment, c: EpoxyController) = RenderFuelOfferCollapseClickListener(o, this, c)
    private fun fuelOfferSummaryClickListener(o: FuelOffer, f: SearchFragment, c: EpoxyController) = RenderFuelOfferExpandClickListener(o, this, c)
    private fun optionalUpdateClickListener(f: SearchFragment) = RenderAppUpdateClickListener(this)
    private fun parkedTripClickListener(t: Trip, f: SearchFragment, c: EpoxyController) = RenderTripCardClickListener(t, this, c)
    private fun currentTripClickListener(t: Trip, f: SearchFragment, c: EpoxyController, name: String) = RenderSystemTripClickListener(t, this, c, name)
    private fun noResultsSuggestionsAction(f: SearchFragment) = RenderSearchCategoryListener(this)
    private fun tripListClickListener(t: Trip, f: SearchFragment, c: EpoxyController) = RenderTripRowClickListener(t, this, c)
    /**
     * The counter position is wrapped in an IntRef because that is the type the result listener
     * takes.
     */
    private fun placeResultClickListener(r: SearchResult, f: SearchFragment, c: EpoxyController, id: Int) = RenderSearchResultClickListener(r, this, c, Ref.IntRef().apply { element = id })
    private fun customTripClickListener(t: Trip, f: SearchFragment, c: EpoxyController) = RenderTripClickListener(t, this, c)
    private fun newTripClickListener(f: SearchFragment, hasReachedMaxTrips: Boolean) = RenderNewTripClickListener(this, hasReachedMaxTrips)

    override fun invoke(controller: EpoxyController) {
        // Removing before adding keeps the fragment's listener registered once, however many times
        // this lambda runs against the same controller.
        controller.removeModelBuildListener(fragment.modelBuildListener)
        controller.addModelBuildListener(fragment.modelBuildListener)

        val homeTrip = trips.firstOrNull { it.isHomeTrip }
        val workTrip = trips.firstOrNull { it.isWorkTrip }
        val parkedTrip = trips.firstOrNull { it.isParkedLocationTrip }
        // Home/work cards show only while browsing, not while showing search results, nearby
        // search or adding a stop to a trip.
        val shouldRenderHomeWork =
            !fragment.isRenderingSearchResults &&
                fragment.searchMode != SearchFragment.SearchMode.PLACE_SEARCH_NEARBY &&
                fragment.searchMode != SearchFragment.SearchMode.TRIP_ADD_STOP
        val shouldRenderTrips =
            !fragment.isRenderingSearchResults &&
                fragment.searchMode != SearchFragment.SearchMode.PLACE_SEARCH_NEARBY &&
                fragment.searchMode != SearchFragment.SearchMode.TRIP_ADD_STOP &&
                trips.isNotEmpty()
        // True only while browsing outside nearby mode; it selects the "recent" presentation of
        // places.
        val shouldRenderResults =
            fragment.searchMode != SearchFragment.SearchMode.PLACE_SEARCH_NEARBY && !fragment.isRenderingSearchResults

        val view = fragment.requireView()
        val searchQuery = view.findViewById<AppCompatEditText>(R.id.search_query).text?.toString() ?: ""
        val category = SearchCategory.fromSearchQuery(searchQuery)
        // The offer is tied to the typed query: it appears only on result screens whose query maps
        // to the FUEL or FUEL_OFFER category, and only when an offer exists.
        val showFuelOffer =
            fragment.isRenderingSearchResults && (category == SearchCategory.FUEL || category == SearchCategory.FUEL_OFFER) && fuelOffer != null

        // The first-show branch clears the flag and only schedules the transition, so every later
        // build takes the second branch.
        if (showFuelOffer && fragment.isFuelOfferFirstShow) {
            fragment.isFuelOfferFirstShow = false
            postDelayed(1000L, fuelOfferFirstShowAction(fragment))
        } else if (showFuelOffer) {
            postDelayed(1000L, fuelOfferRepeatAction(fragment))
            fuelOffer?.let { fuelOffer ->
                if (fragment.fuelOfferExpanded) {
                    // Both variants share the "FuelOffer" id, so Epoxy keeps a single slot that
                    // switches between code and summary as fuelOfferExpanded changes.
                    FuelOfferCodeBindingModel_()
                        .id("FuelOffer")
                        .model(fuelOffer)
                        .onClickListener(fuelOfferCodeClickListener(fuelOffer, fragment, controller))
                        .onCloseClickListener(fuelOfferCloseClickListener(fuelOffer, fragment, controller))
                        .addTo(controller)
                } else {
                    FuelOfferSummaryBindingModel_()
                        .id("FuelOffer")
                        .model(fuelOffer)
                        .onClickListener(fuelOfferSummaryClickListener(fuelOffer, fragment, controller))
                        .addTo(controller)
                }
            }
        }

        // A null detail makes the comparison false, so the row needs a known non-mandatory update
        // that the user has not dismissed.
        val showUpdateDetail = !fragment.dismissedUpdateRow && appUpdateDetail?.isMandatory == false
        if (showUpdateDetail) {
            OptionalUpdateBindingModel_()
                .id("AppUpdateDetail")
                .onClickListener(optionalUpdateClickListener(fragment))
                .addTo(controller)
        }

        if (!fragment.isRenderingSearchResults) {
            // Marks FUEL with a count of 1 when an offer exists, so that suggestion can show an
            // indicator.
            val categoryProgress = mutableMapOf<SearchCategory, Int>()
            if (fuelOffer != null) {
                categoryProgress[SearchCategory.FUEL] = 1
            }
            controller.addSearchSuggestionModels(
                notifierCounts = categoryProgress
            ) { searchCategory ->
                fragment.requireView().findViewById<AppCompatEditText>(R.id.search_query).setText(searchCategory.name.toTitleCase())
                fragment.performSearch(true)
            }
        }

        if (shouldRenderHomeWork) {
            // The combined card needs both trips; if either is missing, neither is shown.
            if (homeTrip != null && workTrip != null) {
                TripHomeWorkBindingModel_()
                    .id("TripHomeWorkBindingModel_")
                    .modelHome(homeTrip)
                    .modelWork(workTrip)
                    .onHomeClickListener { view ->
                        fragment.analyticsController.logEvent(
                            AnalyticsEvent.OPEN_SYSTEM_TRIP,
                            fragment.analyticsController.getScreenCategorisedParameters(
                                mapOf(
                                    AnalyticsParameter.NAME.code to homeTrip.name,
                                    AnalyticsParameter.IS_EMPTY.code to homeTrip.stops.isEmpty(),
                                ),
                            ),
                        )
                        fragment.navigate(SearchFragmentDirections.actionSearchFragmentToTripFragment(homeTrip.id))
                    }
                    .onWorkClickListener { view ->
                        fragment.analyticsController.logEvent(
                            AnalyticsEvent.OPEN_SYSTEM_TRIP,
                            fragment.analyticsController.getScreenCategorisedParameters(
                                mapOf(
                                    AnalyticsParameter.NAME.code to workTrip.name,
                                    AnalyticsParameter.IS_EMPTY.code to workTrip.stops.isEmpty(),
                                ),
                            ),
                        )
                        val action = SearchFragmentDirections.actionSearchFragmentToTripFragment(workTrip.id)
                        fragment.navigate(action)
                    }.addTo(controller)
            }
            if (parkedTrip != null) {
                parkedTrip?.let {
                    TripBindingModel_()
                        .id(it.id)
                        .model(it)
                        .showAction(false)
                        .onClickListener(parkedTripClickListener(parkedTrip, fragment, controller))
                        .addTo(controller)
                }
            }
            // Falls back to a fixed English name when the fragment has no context.
            val currentTripName = fragment.context?.getString(R.string.trip_name_current) ?: "Current Trip"
            // The trip is copied with the display name, so the stored trip's own name is left
            // unchanged; no row appears without a current trip.
            fragment.currentTrip?.trip?.copy(name = currentTripName)?.let { currentTrip ->
                TripBindingModel_()
                    .id("CURRENT_TRIP")
                    .model(currentTrip)
                    .isCurrentTrip(true)
                    .showAction(false)
                    .onClickListener(currentTripClickListener(currentTrip, fragment, controller, currentTripName))
                    .addTo(controller)
            }
        }

        // The "recent" header shows only in browse mode and only when there are places to list
        // under it.
        if (shouldRenderResults && places.isNotEmpty()) {
            HeaderBindingModel_()
                .id(R.string.search_result_recent_title)
                .title(R.string.search_result_recent_title)
                .addTo(controller)
        }

        // Applies only to a result screen with no places and no trips, where suggestions replace
        // the empty list alongside the no-results row.
        if (places.isEmpty() && trips.isEmpty() && fragment.isRenderingSearchResults) {
            controller.addSearchSuggestionModels(
                onClickListener = noResultsSuggestionsAction(fragment)
            )

            NoResultsBindingModel_()
                .id("NoResultsBindingModel_")
                .title(R.string.no_results_title)
                .icon(R.drawable.ic_search)
                .addTo(controller)
        } else if ((fragment.isRenderingSearchResults || shouldRenderResults)) {
            // Inside this branch the flag is false only on a result screen, so matching trips are
            // listed as results above the places.
            if (!shouldRenderResults) {
                trips.forEach { trip ->
                    TripBindingModel_()
                        .id(trip.id)
                        .model(trip)
                        .showAction(false)
                        .onClickListener(tripListClickListener(trip, fragment, controller))
                        .addTo(controller)
                }
            }

            // Only the recent list is capped. With five recent places, three are shown, or all
            // five while adding a stop; search results are never cut.
            val maxDisplayItems = if (fragment.searchMode == SearchFragment.SearchMode.TRIP_ADD_STOP) 20 else 3
            val displayPlaces = if (!fragment.isRenderingSearchResults) places.take(maxDisplayItems) else places
            var id = 0

            displayPlaces.filterNotNull().forEach { result ->
                val resultIdentifier = "${fragment.isRenderingSearchResults}-${result.title}-${result::class.simpleName}-${if (result is SearchResult.Place) result.id else id} "
                fragment.loggingController.d(controller, "Result id: $resultIdentifier")
                // With duplicate filtering on, Epoxy drops a model whose id repeats one already
                // added, instead of failing on the clash.
                controller.setFilterDuplicates(true)
                PlaceSearchResultBindingModel_()
                    .id(resultIdentifier)
                    .model(result)
                    .isRecent(!fragment.isRenderingSearchResults)
                    .onClickListener(placeResultClickListener(result, fragment, controller, id))
                    .addTo(controller)
                // The counter advances for every displayed result, Place or not, so the value
                // passed to the listener is the row's position in displayPlaces.
                id++
            }
        }

        if (shouldRenderTrips) {
            HeaderBindingModel_()
                .id(R.string.row_header_trips)
                .isMidlineHeader(true)
                .title(R.string.row_header_trips)
                .addTo(controller)
                
            trips.filter { !it.isSystemTrip }.forEach { trip: Trip ->
                TripBindingModel_()
                    .id(trip.id)
                    .model(trip)
                    .showAction(false)
                    .onClickListener(customTripClickListener(trip, fragment, controller))
                    .addTo(controller)
            }
            // Only custom trips count: with ten or more the limit is reached, and the flag goes to
            // the new-trip listener rather than hiding the row.
            val tripsExceeded = trips.filter { !it.isSystemTrip }.count() >= 10
            // The "NEW" row is always added last whenever the trips section is shown, even when no
            // custom trips exist.
            TripBindingModel_()
                .id("NEW")
                .showAction(false)
                .isNew(true)
                .title(R.string.trip_action_new)
                .onClickListener(newTripClickListener(fragment, tripsExceeded))
                .addTo(controller)
        }
    }
}
