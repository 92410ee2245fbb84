/*
 * Runs a map-backed place search shown in a bottom sheet. Typing in the query box starts a delayed
 * or immediate search through the presenter, which calls back renderRecent or render to fill the
 * Epoxy list and put markers on the map. Navigation arguments read in onStart pick one of three
 * modes, and the mode changes the search centre and radius, the hint and icons, and what happens
 * when a result is chosen or the map is long-pressed. onStart wires the listeners and swipe
 * handling, onResume sets the peek height and then either runs a pending search or loads recents,
 * and onPause cancels any pending search. Flags shared across these callbacks keep programmatic
 * text changes, sheet state changes and layout passes from starting extra work.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper

import au.com.melneren.support.android.extension.getColorCompat
import au.com.melneren.support.android.extension.getDrawableTinted
import au.com.melneren.support.android.extension.hideKeyboard
import au.com.melneren.support.android.extension.findNavControllerSafe
import au.com.melneren.support.android.extension.moveCursorToEnd
import au.com.melneren.support.android.extension.postDelayed
import au.com.melneren.support.android.extension.setStateIf
import au.com.melneren.support.android.extension.showKeyboard
import au.com.melneren.support.android.extension.tryResetTransition
import au.com.melneren.support.android.view.animation.fadeIn
import au.com.melneren.support.android.view.animation.fadeOut
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.extension.toTitleCase
import au.com.melneren.support.kotlin.extension.tryLazy
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.TripBindingModel_
import au.com.melneren.toyotalink.OptionalUpdateBindingModel_
import au.com.melneren.toyotalink.domain.data.model.AnalyticsCategory
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.MapObject
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer
import au.com.melneren.toyotalink.domain.data.model.user.AppUpdateDetail
import au.com.melneren.toyotalink.domain.repository.GeoRepository
import au.com.melneren.toyotalink.presentation.extension.epoxy.SwipeCallbacks
import au.com.melneren.toyotalink.presentation.search.data.model.toParcelable
import au.com.melneren.toyotalink.presentation.search.presenter.SearchPresenter
import au.com.melneren.toyotalink.presentation.search.view.SearchView
import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationNotificationHelper
import au.com.melneren.toyotalink.presentation.view.fragment.ToyotaLinkMapInteractionFragment

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.reactivex.functions.Cancellable

import kotlinx.android.synthetic.main.search_fragment.*

import org.kodein.di.generic.instance

class SearchFragment : ToyotaLinkMapInteractionFragment(), SearchView {

    override val screenCategory = AnalyticsCategory.SEARCH.code
    override val presenter: SearchPresenter by instance()

    /**
     * Set by renderRecent; onSwipeCompleted compares a swiped trip's id against it to decide
     * between clearing the current trip and deleting the trip.
     */
    internal var currentTrip: Trip.Current? = null
    /**
     * Last offer given to renderRecent. It is kept so render(places, trips) can pass it on, and so
     * renderRecent can tell whether the offer changed.
     */
    private var fuelOffer: FuelOffer? = null

    private val navArgs: SearchFragmentArgs by navArgs()

    private val parkedLocationNotificationHelper: ParkedLocationNotificationHelper by instance()

    /**
     * Handle of the pending 400 ms search. It is cancelled by each new performSearch, by
     * clearSearchQuery and in onPause, so at most one delayed search is waiting at a time.
     */
    private var delayedSearch: Cancellable? = null
    /**
     * Filled from navigation arguments. Nearby mode is entered only when both this and
     * placeSearchCategory are non-null.
     */
    private var placeSearchCenter: GeoCoordinate? = null
    private var placeSearchCategory: SearchCategory? = null
    /**
     * Centre used by the last search. onPanEnd measures how far the map has moved from it, and a
     * null value turns that check off.
     */
    private var mapCenterLastSearch: GeoCoordinate? = null
    private var isFirstStart = true
    /**
     * When true, onResume runs a search instead of loading recent results, and then clears the
     * flag.
     */
    private var searchOnNextResume = false
    /**
     * One-shot flag set by the text watcher and consumed by modelBuildListener, so the list goes
     * back to the top after results for a new query are built.
     */
    internal var resetScrollPositionOnRender = false
    /**
     * One-shot flag set by setSearchQuery so the watcher skips exactly one change. Without it, a
     * programmatic setText would start a delayed search on top of the immediate one.
     */
    private var ignoreNextSearchQueryChange = false
    /**
     * Kept so onStart can remove the previous watcher before adding a new one. Otherwise each
     * start would add another watcher, and one keystroke would search several times.
     */
    private var searchQueryWatcher: TextWatcher? = null
    /**
     * True while the list shows live results (render) and false for recents (renderRecent). Trip
     * swiping is disabled while it is true.
     */
    internal var isRenderingSearchResults = false
    /**
     * Set when a drag begins, so only user drags, not programmatic state changes, call show or
     * hide when the sheet settles.
     */
    private var userDraggedState = false
    /**
     * Makes the automatic focus and keyboard in add-stop mode happen on the first resume only.
     */
    private var hasMaximizedForNavArgs = false
    /**
     * Reset in onCreateView, because a new view needs the layout listener registered again in
     * onResume.
     */
    private var hasSetPeekHeightListener = false
    private var swipeTouchHelper: ItemTouchHelper? = null
    /**
     * Trip id from navigation arguments. While it is null, add-stop actions do nothing.
     */
    private var addStopModeTripId: String? = null
    /**
     * Local mutable copy of the shown trips; delete removes from it and hands the remainder to the
     * presenter.
     */
    private var trips = mutableListOf<Trip>()
    internal val applicationContext: Context by instance()
    internal var searchMode = SearchMode.HOME
    internal var isFuelOfferFirstShow = true
    /**
     * Set once the update row has been swiped away.
     */
    internal var dismissedUpdateRow = false
    /**
     * Reset when the query is cleared and when search results render. renderRecent keeps it only
     * while the fuel offer is unchanged.
     */
    internal var fuelOfferExpanded = false
    /**
     * Visible map radius at the last non-nearby search; onMultiFingerManipulationEnd compares the
     * current radius against it.
     */
    private var visibleMapRadiusLastSearch: Long? = null

    /**
     * Both tints fall back to 0 when there is no context on first access; lazy keeps that first
     * value.
     */
    private val colorTintActive by lazy {
        context?.getColorCompat(R.color.edit_text_button) ?: 0
    }
    private val colorTintInactive by lazy {
        context?.getColorCompat(R.color.edit_text_hint) ?: 0
    }
    /**
     * Each icon is tinted once on first access: clear and back with the active colour, search with
     * the inactive one.
     */
    private val drawableClear by lazy {
        context?.getDrawableTinted(R.drawable.ic_close, colorTintActive)
    }
    private val drawableBack by lazy {
        context?.getDrawableTinted(R.drawable.ic_arrow_back, colorTintActive)
    }
    private val drawableSearch by lazy {
        context?.getDrawableTinted(R.drawable.ic_search, colorTintInactive)
    }

    /**
     * The [BottomSheetBehavior] of the [R.id.content] bottom sheet inside its [CoordinatorLayout].
     */
    @Suppress("UNCHECKED_CAST")
    internal val behavior: BottomSheetBehavior<ConstraintLayout>
        get() = (content.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<ConstraintLayout>

    companion object {

        /** ID of the fuel offer transition in the content background. */
        private const val FUEL_OFFER_ID = "FUEL_OFFER"
    }

    /**
     * HOME is the default. TRIP_ADD_STOP is set when the navigation arguments carry a trip id.
     * PLACE_SEARCH_NEARBY is set when they carry both a centre and a known category, and it wins
     * because it is checked last.
     */
    internal enum class SearchMode {
        HOME,
        TRIP_ADD_STOP,
        PLACE_SEARCH_NEARBY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the presenter to this fragment's lifecycle before any view exists.
        presenter.initializeWithFragmentLifeCycle(this)
    }

    /**
     * A new view has a new view tree, so the flag is reset here to make onResume register the peek
     * height listener again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = layoutInflater.inflate(R.layout.search_fragment, container, false).also { hasSetPeekHeightListener = false }

    override fun onStart() {
        super.onStart()

        if (isFirstStart && mapPresenter.isInitialized) {
            // Clear the map objects on the first start.
            mapPresenter.clearMapObjects()
        }

        // If query text survived, for example on return from the place screen, the search is run
        // again on resume instead of showing recents.
        searchOnNextResume = !search_query.text.isNullOrEmpty()

        // Hands the loading view to the base class.
        loadingView = loading

        // Clearing collapses the fuel offer, resets the query and search state, and keeps the user
        // in the box with the keyboard up.
        button_clear.setOnClickListener {
            fuelOfferExpanded = false
            clearSearchQuery()
            search_query.requestFocus()
            search_query.showKeyboard()
        }

        button_back.setOnClickListener {
            if (searchMode != SearchMode.HOME) {
                // Outside home mode back navigates back.
                goBack()
            } else {
                // In home mode back cancels the search.
                clearSearchQuery()
                hide()
            }
        }

        // Re-runs the query at once against the current map centre and radius, after a pan or zoom
        // has moved the view away from the last search.
        button_search_again.setOnClickListener {
            performSearch(true)
            button_search_again.fadeOut()
        }

        search_query.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Focusing the box opens the sheet fully; losing focus only updates the icons.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            updateSearchQueryIcons()
        }

        searchQueryWatcher?.let { search_query.removeTextChangedListener(it) }
        // Each user edit marks the list for a scroll reset, updates the icons and starts the
        // delayed search. A programmatic edit made through setSearchQuery is skipped once.
        searchQueryWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (ignoreNextSearchQueryChange) {
                    // Ignore auto-set change events to prevent double search.
                    ignoreNextSearchQueryChange = false
                } else {
                    // Scroll back to the top once the new results render.
                    resetScrollPositionOnRender = true
                    updateSearchQueryIcons()
                    performSearch()
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
        }
        search_query.addTextChangedListener(searchQueryWatcher)

        // Only the Enter key-down is consumed. Enter still goes through the 400 ms delayed search,
        // then drops focus and the keyboard and half-expands the sheet.
        search_query.setOnKeyListener { _, keyCode, event ->
            var handled = false

            if (event.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                performSearch()
                search_query.clearFocus()
                search_query.hideKeyboard()

                behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                handled = true
            }

            handled
        }

        recyclerView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Touching the list is taken to be scrolling the results.
                view.hideKeyboard()
            }
            // Allow other listeners to receive the events.
            false
        }

        // Reads the navigation arguments that decide the mode and nearby search inputs.
        tryLazy {
            navArgs.tripId?.let { tripId ->
                addStopModeTripId = tripId
                searchMode = SearchMode.TRIP_ADD_STOP
            }

            navArgs.searchCenterCoordinate?.let {
                placeSearchCenter = it
            }

            navArgs.searchCategory?.let { category ->
                placeSearchCategory = SearchCategory.values().find { it.name.equals(category, true) }
            }

            // Nearby mode needs both inputs and always searches on the next resume, even with an
            // empty box, because onResume fills in the category title.
            if (placeSearchCenter != null && placeSearchCategory != null) {
                searchMode = SearchMode.PLACE_SEARCH_NEARBY
                searchOnNextResume = true
            }
        }

        // HOME keeps the hint from the layout.
        when (searchMode) {
            SearchMode.TRIP_ADD_STOP -> search_query.setHint(R.string.search_query_hint_add_stop)
            SearchMode.PLACE_SEARCH_NEARBY -> search_query.setHint(R.string.search_query_hint_search_nearby)
            else -> Unit
        }

        // Register the bottom sheet once the controls are configured.
        bottomSheetBehavior = behavior
        bottomSheet = content

        // Detaches any helper from an earlier start, so swipe handling is not attached twice to
        // the list.
        swipeTouchHelper?.attachToRecyclerView(null)
        // Only left swipes on trip rows and the update row are handled; other row types cannot be
        // swiped.
        swipeTouchHelper = EpoxyTouchHelper.initSwiping(recyclerView).left().withTargets(TripBindingModel_::class.java, OptionalUpdateBindingModel_::class.java).andCallbacks(object : SwipeCallbacks<EpoxyModel<*>>() {

            // Checked in order: no trip swipes while results show; parked location trips always
            // swipe; new trips never; a null trip model defers to the base rule; a system trip
            // with no stops cannot be swiped; any other trip can.
            override fun isSwipeEnabledForModel(model: EpoxyModel<*>): Boolean = when (model) {
                is TripBindingModel_ -> when {
                    isRenderingSearchResults -> false
                    model.model()?.isParkedLocationTrip == true -> true
                    model.isNew() == true -> false
                    else -> when (model.model()) {
                        null -> super.isSwipeEnabledForModel(model)
                        else -> when {
                            model.model()!!.isSystemTrip && model.model()!!.stops.isEmpty() -> false
                            else -> true
                        }
                    }
                }
                else -> true
            }

            override fun onSwipeCompleted(model: EpoxyModel<*>, itemView: View, position: Int, direction: Int) {
                when (model) {
                    is TripBindingModel_ -> model.model()?.let { trip ->
                        when (trip.id) {
                            // A swiped row whose id matches the current trip clears that trip; any
                            // other trip is deleted from the list.
                            currentTrip?.trip?.id -> {
                                analyticsController.logEvent(AnalyticsEvent.CLEAR_ACTIVE_TRIP)
                                // Swiping the current trip clears it rather than deleting it.
                                presenter.clearCurrentTrip()
                            }
                            else -> {
                                analyticsController.logEvent(AnalyticsEvent.SWIPE_DELETE_TRIP)
                                delete(trip)
                            }
                        }
                    }
                    is OptionalUpdateBindingModel_ -> {
                        analyticsController.logEvent(AnalyticsEvent.CLEAR_APP_UPDATE_ROW)
                        // Logs the event, asks the list to rebuild and records the dismissal in
                        // dismissedUpdateRow.
                        recyclerView.requestModelBuild()
                        dismissedUpdateRow = true
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // The flag keeps the global layout listener from being added again on every resume of the
        // same view. A new view resets it.
        if (!hasSetPeekHeightListener) {
            // Registered once per view; the listener removes itself after it sets the peek height.
            root.viewTreeObserver.addOnGlobalLayoutListener(peekHeightListener)
            hasSetPeekHeightListener = true
        }

        // Resizes the map area to the sheet as it is now laid out.
        recalculateViewport(content)
        updateSearchQueryIcons()

        if (searchOnNextResume) {
            // Auto-populate the search query when nearby search is specified.
            if (searchMode == SearchMode.PLACE_SEARCH_NEARBY) {
                when {
                    // Re-setting the same text fires the watcher, which queues a delayed search.
                    // performSearch(true) below cancels that delayed search first, so only one
                    // search runs.
                    search_query.text.toString().isNotEmpty() -> search_query.setText(search_query.text)
                    // With an empty box, the category name in title case becomes the query that
                    // the search below uses.
                    placeSearchCategory != null -> placeSearchCategory?.name?.toTitleCase()?.let {
                        search_query.setText(it)
                    }
                }
            }

            searchOnNextResume = false
            updateSearchQueryIcons()
            performSearch(true)
        } else {
            // Otherwise show the recent search results.
            getRecentSearchResults()
        }

        // In add-stop mode, the box takes focus and the keyboard opens on the first resume only.
        if (!hasMaximizedForNavArgs && searchMode == SearchMode.TRIP_ADD_STOP) {
            hasMaximizedForNavArgs = true

            // Show the keyboard straight away when adding a stop to a trip.
            search_query.requestFocus()
            search_query.showKeyboard()
        }
    }

    override fun onBottomSheetStateChanged(bottomSheet: View, newState: Int) {
        super.onBottomSheetStateChanged(bottomSheet, newState)

        // Show or hide the search when the user drags the bottom sheet.
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING -> {
                // Only drags set the flag, so calls to show or hide that change the state do not
                // call back into them.
                userDraggedState = true
            }
            BottomSheetBehavior.STATE_EXPANDED -> when {
                userDraggedState -> {
                    // userDraggedState is true on this branch, so this is show(false): the sheet
                    // opens and recents load without the keyboard.
                    show(!userDraggedState)
                    userDraggedState = false
                }
            }
            BottomSheetBehavior.STATE_COLLAPSED -> when {
                userDraggedState -> {
                    hide()
                    userDraggedState = false
                }
            }
        }
    }

    // region SearchView

    override fun renderRecent(
        searchResults: List<SearchResult>,
        trips: List<Trip>,
        currentTrip: Trip.Current?,
        appUpdateDetail: AppUpdateDetail?,
        fuelOffer: FuelOffer?
    ) {
        isRenderingSearchResults = false

        // The expanded state survives only when the new offer equals the previous one. A different
        // offer or null starts collapsed.
        fuelOfferExpanded = this.fuelOffer == fuelOffer && fuelOfferExpanded
        this.fuelOffer = fuelOffer
        // Copied into a mutable list so delete can remove swiped trips.
        this.trips = trips.toMutableList()
        this.currentTrip = currentTrip

        render(searchResults, this.trips, appUpdateDetail, fuelOffer)
    }

    override fun render(places: List<SearchResult>, trips: List<Trip>) {
        // Live results turn off trip swiping and collapse the fuel offer. No update detail is
        // passed, so the list is built without it.
        isRenderingSearchResults = true
        fuelOfferExpanded = false

        // Passes the collapsed and half-expanded states to setStateIf.
        behavior.setStateIf(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED)
        render(places, trips, null, fuelOffer)

        // Only Place results with a coordinate become markers; other results appear in the list
        // only.
        val mapObjects = places
            .filterIsInstance<SearchResult.Place>()
            .filter { it.coordinate != null }
            .map { MapObject.SearchResultMapMarker(it) }

        // Clearing first makes the markers match the current results rather than adding to earlier
        // ones.
        mapPresenter.clearMapObjects()
        mapPresenter.addMapObjects(mapObjects)

        if (mapObjects.isNotEmpty()) {
            // Zooming happens only when there is at least one marker. Nearby mode waits 500 ms
            // before zooming.
            if (searchMode == SearchMode.PLACE_SEARCH_NEARBY) {
                // Zoom after a short delay.
                postDelayed(500) {
                    mapPresenter.zoomOnMapObjects(animate = false)
                }
            } else {
                mapPresenter.zoomOnMapObjects(animate = false)
            }
        }
    }

    internal fun render(places: List<SearchResult>, trips: List<Trip>, appUpdateDetail: AppUpdateDetail?, fuelOffer: FuelOffer?) {
        // Return early if the fragment has been detached.
        if (recyclerView == null) return

        // The Epoxy models are built by SearchFragmentRenderLambda from the given lists and this
        // fragment's flags.
        recyclerView.withModels(
            SearchFragmentRenderLambda(this, trips, fuelOffer, places, appUpdateDetail)
        )

        recyclerView.scrollToPosition(0)
    }

    // endregion

    // region MapInteractionListener

    override fun onMapLongPress(coordinate: GeoCoordinate) {
        super.onMapLongPress(coordinate)

        // In add-stop mode a long press drops a marker and adds the point to the trip under the
        // marked location title. In other modes it opens the place screen for the bare coordinate,
        // with the nearby flag passed on.
        when (searchMode) {
            SearchMode.TRIP_ADD_STOP -> addStopModeTripId?.let {
                mapPresenter.addMapObject(
                    MapObject.TouchCoordinateMapMarker(
                        coordinate
                    ), true
                )

                val markedLocation = getString(R.string.place_title_marked_location)
                presenter.addCoordinateToTrip(it, markedLocation, coordinate)
            }

            // Otherwise open the place screen for the coordinate.
            else -> SearchFragmentDirections.actionSearchFragmentToPlaceFragment(
                null,
                coordinate.toParcelable(),
                searchMode == SearchMode.PLACE_SEARCH_NEARBY
            ).let { navigate(it) }
        }
    }

    override fun onMapObjectPressed(mapObject: MapObject) {
        super.onMapObjectPressed(mapObject)

        if (mapObject is MapObject.SearchResultMapMarker) {
            when (searchMode) {
                // In add-stop mode a marker press adds its result as a stop instead of opening
                // details.
                SearchMode.TRIP_ADD_STOP -> addStopToTrip(
                    mapObject.searchResult.title,
                    mapObject.searchResult.vicinity,
                    mapObject.searchResult.coordinate!!
                )

                else -> {
                    // Log pressing a result marker on the map.
                    analyticsController.logEvent(
                        AnalyticsEvent.SELECT_SEARCH_RESULT,
                        analyticsController.getScreenCategorisedParameters(
                            mapOf(
                                AnalyticsParameter.NAME.code to mapObject.searchResult.title,
                                AnalyticsParameter.QUERY.code to search_query.text.toString(),
                                AnalyticsParameter.SOURCE.code to "MAP"
                            )
                        )
                    )

                    // Navigate to place details for other things.
                    SearchFragmentDirections.actionSearchFragmentToPlaceFragment(
                        mapObject.id,
                        null,
                        searchMode == SearchMode.PLACE_SEARCH_NEARBY
                    ).let { navigate(it) }
                }
            }
        }
    }

    /**
     * Every navigation from this screen goes through here, so the keyboard is closed before the
     * screen changes.
     */
    override fun navigate(directions: NavDirections) {
        // Hide the keyboard before navigating away.
        search_query.hideKeyboard()
        super.navigate(directions)
    }

    // endregion

    // region DelegateBackHandler

    override fun onBackPressed() = when {
        // Collapse the bottom sheet first.
        behavior.state != BottomSheetBehavior.STATE_COLLAPSED -> {
            // Any state other than collapsed, including half expanded, is handled by collapsing,
            // and true marks the press as consumed.
            hide()
            true
        }

        // If the bottom sheet is already collapsed then navigate back the default way.
        else -> super.onBackPressed()
    }

    // endregion

    override fun onMultiFingerManipulationEnd() {
        super.onMultiFingerManipulationEnd()

        // Shows search again only after zooming out by more than 500 radius units since the last
        // search: 2000 to 2600 shows it, 2000 to 2400 does not. Zooming in never shows it, and
        // this path never hides it.
        visibleMapRadiusLastSearch?.let { radius ->
            val newRadius = mapPresenter.visibleMapRadius
            if (radius < newRadius && Math.abs(radius - newRadius) > 500) {
                button_search_again.fadeIn()
            }
        }
    }

    override fun onPanEnd() {
        super.onPanEnd()
        mapCenterLastSearch?.let {
            // Shows search again when the centre is more than 500 m from the last search centre,
            // and hides it otherwise. A 600 m pan shows it, and panning back within 500 m hides it
            // again.
            if (it.distanceTo(mapPresenter.center).toUnit(Distance.Unit.METER) > 500.0) {
                button_search_again.fadeIn()
            } else {
                button_search_again.fadeOut()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops a queued search so it cannot fire while the fragment is paused.
        delayedSearch?.cancel()
    }

    override fun goBack() {
        if (search_query.hasFocus()) {
            search_query.hideKeyboard()
        }

        // Pops the back stack only when a nav controller is found.
        findNavControllerSafe()?.popBackStack()
    }

    /**
     * Show the bottom sheet and open the recent items, keyboard if required.
     *
     * @param forceShowKeyboard If true the keyboard will show, otherwise not.
     */
    fun show(forceShowKeyboard: Boolean = true) {
        // Recents load only when the box is empty; the sheet always opens fully.
        if (forceShowKeyboard) {
            search_query.requestFocus()
            search_query.showKeyboard()
        }
        getRecentSearchResults()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Hide the bottom sheet and unfocus the search text box.
     */
    fun hide() {
        // Clearing focus also triggers the focus listener, which updates the icons.
        search_query.clearFocus()
        search_query.hideKeyboard()
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    internal fun onSearchResultSelected(searchResult: SearchResult, isRecent: Boolean) {
        // A Search suggestion becomes the query. setSearchQuery keeps the watcher from searching,
        // so exactly one immediate search runs.
        when (searchResult is SearchResult.Search) {
            true -> {
                setSearchQuery(searchResult.title)
                updateSearchQueryIcons()
                performSearch(true)
            }
            else -> {

                // A Place is saved to recents only with a non-empty vicinity; any other result
                // type is always saved.
                if (canSaveToRecents(searchResult)) {
                    // Save the search result to the recent search previews.
                    presenter.onSearchResultSelected(searchResult)
                }

                if (searchResult is SearchResult.Place) {
                    // Add-stop mode adds the place as a stop, when it has a coordinate, and skips
                    // details. Every other mode shows details whatever the map step below does.
                    val showDetails = when (searchMode) {
                        SearchMode.TRIP_ADD_STOP -> {
                            searchResult.coordinate?.let { addStopToTrip(searchResult.title, searchResult.vicinity, it) }
                            false
                        }
                        else -> when {
                            // The result is recent and the map is not showing a search pin for it thus create one.
                            isRecent -> MapObject.SearchResultMapMarker(searchResult)
                                .apply {
                                    mapPresenter.clearMapObjects()
                                    // Place the new object on the map and focus it.
                                    mapPresenter.addMapObject(this, true)
                                }

                            // The result is not recent and the map likely already contains it, try to just select the map object.
                            else -> mapPresenter.findMapObject(searchResult.id)?.run {
                                mapPresenter.selectMapObject(this)
                            }
                        }.let { true }
                    }

                    if (showDetails) {
                        // Hide the keyboard now the result is being loaded.
                        search_query.hideKeyboard()

                        // Log choosing a result from the search result list.
                        analyticsController.logEvent(
                            AnalyticsEvent.SELECT_SEARCH_RESULT,
                            analyticsController.getScreenCategorisedParameters(
                                mapOf(
                                    AnalyticsParameter.NAME.code to searchResult.title,
                                    AnalyticsParameter.QUERY.code to search_query.text.toString(),
                                    AnalyticsParameter.SOURCE.code to "LIST"
                                )
                            )
                        )

                        // Navigate to the place details for the selected result.
                        SearchFragmentDirections.actionSearchFragmentToPlaceFragment(
                            searchResult.id,
                            null,
                            searchMode == SearchMode.PLACE_SEARCH_NEARBY
                        ).let { navigate(it) }
                    }
                }
            }
        }
    }

    internal fun addStopToTrip(name: String, address: String, coordinate: GeoCoordinate) {
        // The event is logged before the trip id check, so it is logged even when no stop is
        // added.
        analyticsController.logEvent(AnalyticsEvent.ADD_STOP)
        addStopModeTripId?.let {
            presenter.addStopToTrip(it, name, address, coordinate)
        }
    }

    private fun canSaveToRecents(searchResult: SearchResult) = when (searchResult) {
        is SearchResult.Place -> searchResult.vicinity.isNullOrEmpty().not()
        else -> true
    }

    private fun getRecentSearchResults() {
        // Only show the recent results if there isn't any search text.
        if (search_query.text.isNullOrEmpty()) {
            presenter.getRecentSearchResults()
        }
    }

    private fun removePeekHeightListener() {
        root.viewTreeObserver.removeOnGlobalLayoutListener(peekHeightListener)
    }

    private fun clearSearchQuery() {
        // Resets the fuel offer background transition and forgets the last search centre and
        // radius, so pan and zoom stop offering search again.
        content.background.tryResetTransition(FUEL_OFFER_ID)
        visibleMapRadiusLastSearch = null
        mapCenterLastSearch = null
        button_search_again.fadeOut()
        delayedSearch?.cancel()
        // Cancels both the queued delayed search and any search the presenter is running, then
        // removes the result markers.
        presenter.cancelSearch()
        mapPresenter.clearMapObjects()
        // Clearing the text fires the watcher, which updates the icons, marks a scroll reset and
        // calls performSearch. With empty text that call only cancels, and recents are then loaded
        // here.
        search_query.text?.clear()
        getRecentSearchResults()
    }

    /**
     * Set the search query without triggering a search and move the cursor to the end.
     */
    private fun setSearchQuery(query: String) {
        // Do not fire the search query change event to prevent double search.
        ignoreNextSearchQueryChange = true
        // Set the new search query.
        search_query.setText(query, TextView.BufferType.EDITABLE)
        // Move the cursor to the end.
        search_query.moveCursorToEnd()
    }

    private fun updateSearchQueryIcons() {
        // The left icon is back when the box has focus or the mode is not HOME, and search
        // otherwise. The clear icon appears only when there is text.
        val hasText = !search_query.text.isNullOrEmpty()
        val icon: Drawable? = when {
            search_query.hasFocus() -> drawableBack
            searchMode != SearchMode.HOME -> drawableBack
            else -> drawableSearch
        }
        val hasFocus: Drawable? = when (hasText) {
            true -> drawableClear
            else -> null
        }

        // The buttons follow the drawables. In HOME with no focus and no text both are gone; with
        // focus and text both are visible.
        button_clear.visibility = if (hasFocus != null) View.VISIBLE else View.GONE
        button_back.visibility = if (icon == drawableBack) View.VISIBLE else View.GONE

        search_query.setCompoundDrawablesWithIntrinsicBounds(icon, null, hasFocus, null)
    }

    /**
     * Search for places.
     *
     * @param immediate If true the search will be executed immediately, otherwise a short delay is used.
     */
    internal fun performSearch(immediate: Boolean = false) {
        // Any queued search is cancelled first, so a newer call always replaces it.
        delayedSearch?.cancel()

        // An empty box searches nothing; the call then only cancels.
        if (search_query.text.isNullOrEmpty().not()) {
            // Nearby mode searches around placeSearchCenter when it is set. Every other case, or a
            // null centre, uses the current map centre.
            placeSearchCenter.let {
                val center = if (searchMode == SearchMode.PLACE_SEARCH_NEARBY) placeSearchCenter else null
                center ?: mapPresenter.center
            }.also {
                // Save the last search location to check if updated when panned.
                mapCenterLastSearch = it

                // Nearby mode uses the fixed GeoRepository radius and leaves
                // visibleMapRadiusLastSearch as it was. Other modes search the visible radius and
                // record it for the zoom-out check.
                val searchRadius = when (searchMode == SearchMode.PLACE_SEARCH_NEARBY) {
                    true -> GeoRepository.nearbySearchRadius
                    else -> run {
                        visibleMapRadiusLastSearch = mapPresenter.visibleMapRadius
                        mapPresenter.visibleMapRadius
                    }
                }

                when (immediate) {
                    true -> {
                        button_search_again.fadeOut()
                        presenter.search(search_query.text.toString(), it, searchRadius)
                    }
                    else -> {
                        // The delayed search uses the centre and radius chosen above. Each new
                        // keystroke cancels the pending search above, so fast typing searches
                        // once, 400 ms after the last change.
                        delayedSearch = postDelayed(400) {
                            button_search_again.fadeOut()
                            // The query text is read when the delay ends, so the latest text is
                            // searched with the centre and radius captured earlier.
                            presenter.search(search_query.text.toString(), it, searchRadius)
                        }
                    }
                }
            }
        }
    }

    private fun delete(trip: Trip) {
        // Deleting the parked location trip also clears its notification.
        if (trip.isParkedLocationTrip) {
            parkedLocationNotificationHelper.clear()
        }

        // remove drops the first trip equal to this one; the presenter then receives the whole
        // remaining list.
        trips.remove(trip)
        presenter.setTrips(trips)
    }

    private val peekHeightListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        // Does nothing until the content view exists. After that it runs once, then removes
        // itself.
        override fun onGlobalLayout() {
            when {
                content != null -> {
                    // Set the peek height so the search box shows.
                    behavior!!.peekHeight = search_query.run { top + height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) }
                    // Recalculate the height of the map for the default peek height.
                    recalculateViewport(content)
                    // The listener is only needed once.
                    removePeekHeightListener()
                }
            }
        }
    }

    /**
     * Runs after each Epoxy build and resets the scroll only when the watcher asked for it, so the
     * list returns to the top once results for a new query are built.
     */
    internal var modelBuildListener = OnModelBuildFinishedListener {
        if (resetScrollPositionOnRender) {
            resetScrollPositionOnRender = false
            recyclerView.scrollToPosition(0)
        }
    }
}
