/*
 * Shows a place chosen on the map in a bottom sheet: a long-pressed coordinate, a pressed trip
 * stop or search result marker, or a place passed in the navigation arguments. The sheet shows its
 * name, address and travel times, and lists the trips it can be added to. onStart wires the sheet
 * buttons and swipe-to-delete, then loadMapMarkerData hands the place to lookupGeoCoordinate or
 * lookupMapObject. Those select or replace map objects, ask the presenter for an address or travel
 * time, record currentCoordinate and rebuild the list through renderOptions. The presenter answers
 * through the render methods: renderTravelTime draws the driving route, builds the one-stop
 * sendToCarTrip and zooms, and renderTrips stores the shared trips list. Every trip edit (new
 * trip, added stop, swipe delete) changes that list and pushes the whole list back with
 * presenter.setTrips.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import au.com.melneren.support.android.extension.copyToClipboard
import au.com.melneren.support.android.extension.findNavControllerSafe
import au.com.melneren.support.android.extension.postAfterMapAnimation
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.extension.isNotNullOrEmpty
import au.com.melneren.support.kotlin.extension.replaceFirst
import au.com.melneren.toyotalink.HeaderBindingModel_
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.TripBindingModel_
import au.com.melneren.toyotalink.domain.data.model.AnalyticsCategory
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.domain.data.model.geo.Address
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.FormattedRouteSummary
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Location
import au.com.melneren.toyotalink.domain.data.model.geo.MapObject
import au.com.melneren.toyotalink.domain.data.model.geo.TravelMode
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.data.exception.StopAlreadyExistsError
import au.com.melneren.toyotalink.presentation.data.exception.TooManyStopsError
import au.com.melneren.toyotalink.presentation.data.exception.TooManyTripsError
import au.com.melneren.toyotalink.presentation.extension.popBackStackOrGoToSearch
import au.com.melneren.toyotalink.presentation.extension.popBackToSearchOrStartDestination
import au.com.melneren.toyotalink.presentation.extension.epoxy.SwipeCallbacks
import au.com.melneren.toyotalink.presentation.extension.epoxy.addSearchSuggestionModels
import au.com.melneren.toyotalink.presentation.search.data.model.toParcelable
import au.com.melneren.toyotalink.presentation.search.presenter.PlacePresenter
import au.com.melneren.toyotalink.presentation.search.view.PlaceView
import au.com.melneren.toyotalink.presentation.trip.presenter.ParkedLocationNotificationHelper
import au.com.melneren.toyotalink.presentation.view.fragment.ToyotaLinkMapInteractionFragment
import com.airbnb.epoxy.EpoxyTouchHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import kotlinx.android.synthetic.main.simple_navigation_list_fragment.*
import org.kodein.di.generic.instance

/**
 * A fragment that allows selection of a specific place on the map, to obtain further information about the
 * location, and create a trip from the place.
 */
class PlaceFragment : ToyotaLinkMapInteractionFragment(), PlaceView {

    /**
     * Overrides the base fragment's screen category with the place category code.
     */
    override val screenCategory = AnalyticsCategory.PLACE.code

    /**
     * Resolved through Kodein by instance(); it is bound to this fragment's lifecycle in onCreate.
     */
    override val presenter: PlacePresenter by instance()

    /**
     * Only used to clear its state when the parked location trip is swiped away.
     */
    private val parkedLocationNotificationHelper: ParkedLocationNotificationHelper by instance()

    /**
     * mapObjectId and geoCoordinate choose the place shown on start; returnToRootSearch chooses
     * where back navigation goes.
     */
    private val navArgs: PlaceFragmentArgs by navArgs()

    private val settings: SimpleDataStore by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not once per view, because it is in onCreate.
        presenter.initializeWithFragmentLifeCycle(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        layoutInflater.inflate(R.layout.simple_navigation_list_fragment, container, false).also { hasSetPeekHeightListener = false }

    override fun onStart() {
        // Read before super.onStart() so the value used below is the one from before the base
        // class's start handling.
        val isNavigatingBack = isNavigatingBack

        super.onStart()

        // Hands the synthetic views of this layout to the base class, which uses them for loading
        // and bottom sheet handling.
        loadingView = loading

        bottomSheetBehavior = behavior
        bottomSheet = content
        // Cycles the sheet: expanded goes to collapsed, collapsed to half expanded, half expanded
        // to collapsed; dragging or settling leaves the state as it is, so full expansion is only
        // reached by dragging.
        button_expand.setOnClickListener {
            behavior.apply {
                state = when (behavior.state) {
                    STATE_EXPANDED -> STATE_COLLAPSED
                    STATE_COLLAPSED -> STATE_HALF_EXPANDED
                    STATE_HALF_EXPANDED -> STATE_COLLAPSED
                    else -> behavior.state
                }
            }
        }

        button_back.setOnClickListener {
            // Clears the map objects this screen owns before leaving, when
            // clearMapObjectsOnBackNavigation is set.
            performBackNavigationCleanUp()

            if (returnToRootSearch) {
                popBackToSearchOrStartDestination()
            } else {
                findNavControllerSafe()?.popBackStackOrGoToSearch()
            }
        }

        button_send_to_car.setOnClickListener {
            analyticsController.logEvent(AnalyticsEvent.SEND_TRIP_TO_CAR)
            // sendToCarTrip stays null until renderTravelTime runs with a coordinate, so earlier
            // taps do nothing; false here contrasts with true in onNavigateClicked, which logs the
            // forced event.
            sendToCarTrip?.let { presenter.sendTripToCar(it, false) }
        }

        button_navigate_drive.setOnClickListener {
            onNavigateClicked(TravelMode.DRIVE)
        }

        button_navigate_walk.setOnClickListener {
            onNavigateClicked(TravelMode.WALK)
        }

        // Set on every start, before any back press can read it.
        returnToRootSearch = navArgs.returnToRootSearch

        if (isNavigatingBack) {
            // When navigating back, wait for the map animation before loading the marker data
            postAfterMapAnimation {
                // The posted action can run after the fragment has paused, so loading is skipped
                // unless it is still resumed.
                if (isResumed) {
                    loadMapMarkerData()
                }
            }
        } else {
            loadMapMarkerData()
        }

        // onStart runs on each return to this screen; detaching the previous helper first keeps a
        // single swipe handler on the RecyclerView.
        swipeTouchHelper?.attachToRecyclerView(null)
        swipeTouchHelper = EpoxyTouchHelper.initSwiping(recyclerView)
            .left()
            .withTarget(TripBindingModel_::class.java)
            .andCallbacks(object : SwipeCallbacks<TripBindingModel_>() {
                override fun onSwipeCompleted(model: TripBindingModel_?, itemView: View, position: Int, direction: Int) {
                    analyticsController.logEvent(AnalyticsEvent.SWIPE_DELETE_TRIP)
                    model?.model()?.let { delete(it) }
                }

                // The NEW row never swipes. A trip swipes when it is the parked location trip, a
                // user trip, or a system trip that has stops; a system trip with zero stops cannot
                // be deleted. Models without a trip fall back to the base rule.
                override fun isSwipeEnabledForModel(model: TripBindingModel_?): Boolean =
                    model?.isNew() != true && (
                            model?.model()?.let { trip ->
                                trip.isParkedLocationTrip || // Allow deleting parked location trip
                                        !trip.isSystemTrip || trip.stops.isNotEmpty()
                            } ?: super.isSwipeEnabledForModel(model)
                            )
            })

        title.isEnabled = false
    }

    override fun onResume() {
        super.onResume()

        // The listener removes itself after its first layout with content present. This flag stops
        // it from being added again on later resumes of the same view; a new view resets it.
        if (!hasSetPeekHeightListener) {
            // Registered on the root so it fires after the sheet's content has been laid out and
            // can be measured.
            root.viewTreeObserver.addOnGlobalLayoutListener(peekHeightListener)
            hasSetPeekHeightListener = true
        }
    }

    override fun onBottomSheetStateChanged(bottomSheet: View, newState: Int) {
        super.onBottomSheetStateChanged(bottomSheet, newState)

        // A drag sets userDraggedState and settling at expanded or collapsed clears it. The
        // half-expanded branch runs the zoom that renderTravelTime deferred, once, then clears its
        // flag so later settles do not zoom again.
        if (newState == STATE_DRAGGING) {
            userDraggedState = true
        } else if (newState == STATE_EXPANDED && userDraggedState) {
            userDraggedState = false
        } else if (newState == STATE_COLLAPSED && userDraggedState) {
            userDraggedState = false
        } else if (newState == STATE_HALF_EXPANDED && zoomOnMapObjectsWhenHalfExpandedSettled) {
            zoomOnMapObjectsWhenHalfExpandedSettled = false
            zoomOnMapObjects()
        }
    }

    override fun showLoading(fullScreen: Boolean) {
        super.showLoading(fullScreen)

        // Rows cannot be used while loading; showContent enables them again.
        recyclerView.isEnabled = false
    }

    override fun showContent() {
        super.showContent()

        recyclerView.isEnabled = true
    }

    override fun renderLocation(location: Location) {
        // Only update the name if it hasn't been selected by the user
        if (selectedMapObject == null) {
            // lookupMapObject sets selectedMapObject before asking for the address, so a stop or
            // search result name chosen there is kept here.
            title.setText(R.string.place_title_marked_location)
        }
        // The description is always replaced with the complete address, whatever the title.
        description.text = location.address.toString(Address.Format.COMPLETE)
    }

    override fun renderSetAsCurrentTrip(isSetAsCurrentTrip: Boolean) {
        // Once the trip is the current trip the button is disabled and shows the sent text, so it
        // cannot be sent twice.
        button_send_to_car.run {
            isEnabled = !isSetAsCurrentTrip
            setText(if (isSetAsCurrentTrip) R.string.button_send_to_car_sent else R.string.button_send_to_car)
        }
    }

    override fun clearTravelTime() {
        button_navigate_walk.text =
            context?.getString(R.string.place_navigate_null)
        button_navigate_drive.text =
            context?.getString(R.string.place_navigate_null)

        // Removes the route drawn by renderTravelTime so no stale route stays on the map while
        // times are unknown.
        currentRouteMapObject?.let {
            mapPresenter.removeMapObject(it)
            currentRouteMapObject = null
        }
    }

    override fun renderTravelTime(walkingRouteSummary: FormattedRouteSummary?, drivingRouteSummary: FormattedRouteSummary?) {
        button_navigate_walk.text =
            walkingRouteSummary?.duration ?: context?.getString(R.string.place_navigate_null)
        button_navigate_drive.text =
            drivingRouteSummary?.duration ?: context?.getString(R.string.place_navigate_null)

        // The navigate buttons are enabled only once a travel time result has arrived.
        button_navigate_drive.isEnabled = true
        button_navigate_walk.isEnabled = true

        // Only the driving route is drawn, and the previous route is removed first, so at most one
        // route object from this screen is on the map.
        drivingRouteSummary?.let {
            currentRouteMapObject?.let { mapPresenter.removeMapObject(it) }

            currentRouteMapObject = MapObject.Route(it.source)
            // The cast is needed because currentRouteMapObject is a mutable property and cannot be
            // smart cast.
            mapPresenter.addMapObject(currentRouteMapObject as MapObject.Route)
        }

        // Half expanded zooms at once; collapsed opens the sheet to half expanded and defers the
        // zoom to onBottomSheetStateChanged; expanded does not zoom.
        when (behavior.state) {
            STATE_HALF_EXPANDED -> {
                zoomOnMapObjects()
            }
            STATE_COLLAPSED -> {
                // Zoom once the bottom sheet has settled in the half expanded state
                zoomOnMapObjectsWhenHalfExpandedSettled = true
                behavior.state = STATE_HALF_EXPANDED
            }
        }

        // Built from the title and description currently shown, so it is a one-stop trip at the
        // current coordinate with zero distance; with no coordinate the previous trip is kept.
        currentCoordinate?.let {
            sendToCarTrip = Trip(title.text.toString(),
                null,
                listOf(
                    Trip.Stop(title.text.toString(), description.text.toString(), it)
                ),
                Distance.ZERO
            )
        }
    }

    override fun renderTrips(trips: List<Trip>) {
        // The fragment keeps its own mutable copy; every later edit changes this list and is
        // pushed back with presenter.setTrips.
        this.trips = trips.toMutableList()
        renderOptions(this.trips, currentCoordinate)
    }

    override fun onMapLongPress(coordinate: GeoCoordinate) {
        super.onMapLongPress(coordinate)

        // Each long press replaces the current place with the pressed coordinate.
        lookupGeoCoordinate(coordinate)
    }

    override fun onMapObjectPressed(mapObject: MapObject) {
        super.onMapObjectPressed(mapObject)

        // True marks the press as a map interaction, so choosing a search result is logged with
        // source MAP.
        lookupMapObject(mapObject, true)
    }

    override fun onBackPressed(): Boolean {
        // The first back press only collapses an open sheet and is consumed; a press on a
        // collapsed sheet cleans up and leaves the screen.
        var handled = true

        if (behavior.state != STATE_COLLAPSED) {
            behavior.state = STATE_COLLAPSED
        } else {
            performBackNavigationCleanUp()

            if (returnToRootSearch) {
                popBackToSearchOrStartDestination()
            } else {
                // Only this path lets the base class decide whether the back press was handled.
                handled = super.onBackPressed()
            }
        }

        return handled
    }

    override fun onErrorRetry(error: Throwable, action: String) {
        super.onErrorRetry(error, action)

        // For a duplicate stop, retry runs the action stored in the error, which adds the stop
        // anyway and rebuilds the list.
        if (error is StopAlreadyExistsError) {
            error.onRetryAction.invoke()
        }
    }

    private fun loadMapMarkerData() {
        // An id that matches no map object is ignored. If both arguments are set, the coordinate
        // lookup runs second and replaces the selected object and the markers.
        navArgs.mapObjectId?.let { mapObjectId ->
            val mapObject = mapPresenter.findMapObject(mapObjectId)
            if (mapObject != null) {
                mapPresenter.selectMapObject(mapObject)
                lookupMapObject(mapObject, false)
            }
        }
        navArgs.geoCoordinate?.let {
            lookupGeoCoordinate(it)
        }
    }

    private fun lookupGeoCoordinate(coordinate: GeoCoordinate) {
        // The touch marker belongs to this screen, so it is removed when leaving through back
        // navigation.
        clearMapObjectsOnBackNavigation = true
        selectedMapObject = null
        // All existing markers are removed, so only the touch marker remains for this coordinate.
        mapPresenter.clearMapObjects()
        mapPresenter.addMapObject(MapObject.TouchCoordinateMapMarker(coordinate), true)

        // Shows latitude and longitude until renderLocation replaces the title, which it does
        // because selectedMapObject was cleared above.
        title.setText(getString(R.string.place_title_lat_long, coordinate.latitude, coordinate.longitude))
        description.text = null

        presenter.lookupGeoCoordinate(coordinate)

        // Stored so later rebuilds and the send-to-car trip use this coordinate.
        currentCoordinate = coordinate
        renderOptions(trips, coordinate)
    }

    private fun lookupMapObject(mapObject: MapObject, isFromMapInteraction: Boolean) {
        // Trip stop markers always carry a name and address; a search result counts as having data
        // only when its vicinity is non-empty. For example, an empty vicinity gives false, so the
        // address is looked up from the coordinate.
        val hasData = when (mapObject) {
            is MapObject.TripStopMapMarker -> {
                title.setText(mapObject.name)
                description.text = mapObject.address
                true
            }
            is MapObject.SearchResultMapMarker -> {
                if (isFromMapInteraction) {
                    analyticsController.logEvent(
                        AnalyticsEvent.SELECT_SEARCH_RESULT,
                        analyticsController.getScreenCategorisedParameters(
                            mapOf(
                                AnalyticsParameter.NAME.code to mapObject.searchResult.title,
                                AnalyticsParameter.SOURCE.code to "MAP"
                            )
                        )
                    )
                }
                title.setText(mapObject.searchResult.title)
                description.text = mapObject.searchResult.vicinity

                mapObject.searchResult.vicinity.isNotNullOrEmpty()
            }
            else -> false
        }

        // Other map object types change nothing: no title, no lookup and no rebuild.
        if (mapObject is MapObject.TripStopMapMarker || mapObject is MapObject.SearchResultMapMarker) {
            selectedMapObject = mapObject
            if (hasData.not()) {
                // Without an address the coordinate is looked up; with one only the travel time is
                // calculated.
                presenter.lookupGeoCoordinate(mapObject.coordinate)
            } else {
                presenter.calculateTravelTime(mapObject.coordinate)
            }

            // A selected object that is the only object on the map is cleared on back navigation;
            // with more objects they are left in place.
            if (mapPresenter.mapObjectCount == 1) {
                clearMapObjectsOnBackNavigation = true
            }
            currentCoordinate = mapObject.coordinate
            renderOptions(trips, mapObject.coordinate)
        }
    }

    fun renderOptions(trips: MutableList<Trip>, coordinate: GeoCoordinate?) {
        // Rebuilds every row on each call, so it is called again after every trip edit.
        recyclerView.withModels {
            // Nearby category searches are only offered when there is a coordinate
            if (coordinate != null) {
                // The chosen category opens a search around this coordinate; the flag makes the
                // next zoom on return be skipped once.
                addSearchSuggestionModels(R.string.search_categories_title_nearby) { searchCategory ->
                    analyticsController.logEvent(
                        AnalyticsEvent.CATEGORY_SEARCH_NEARBY,
                        name = searchCategory.name
                    )

                    isReturnFromCategorySearch = true
                    navigate(
                        PlaceFragmentDirections.actionPlaceFragmentToSearchFragment(
                            null,
                            searchCategory.name,
                            coordinate.toParcelable()
                        )
                    )
                }
            }

            HeaderBindingModel_()
                .id(R.string.row_header_trips)
                .title(R.string.row_header_trips)
                .addTo(this)

            trips.forEach { trip ->
                val containsStop = trip.stops.lastOrNull()?.coordinate == coordinate

                // We can add a stop if the trip is not the parked location trip, has fewer than 10 stops, and is
                // either not a home or work trip, or its last stop is not the current coordinate
                val canAddStop = !trip.isParkedLocationTrip &&
                        trip.stops.size < 10 &&
                        (!trip.isHomeTrip && !trip.isWorkTrip || !containsStop)

                TripBindingModel_()
                    .id(trip.id)
                    .model(trip)
                    .showAction(canAddStop)
                    .onClickListener { _ ->
                        navigate(
                            PlaceFragmentDirections.actionPlaceFragmentToTripFragment(trip.id)
                        )
                    }
                    .onActionClickListener { _ ->
                        if (!containsStop && canAddStop) {
                            // System trips are logged with their name as being set; other trips
                            // are logged as an added stop.
                            if (trip.isSystemTrip) {
                                analyticsController.logEvent(
                                    AnalyticsEvent.SET_SYSTEM_TRIP,
                                    trip.name
                                )
                            } else {
                                analyticsController.logEvent(AnalyticsEvent.ADD_STOP)
                            }

                            // Changes the list passed in, which is the fragment's trips when
                            // rebuilt from renderTrips or lookups, then rebuilds with the latest
                            // coordinate.
                            addStop(trips, trip, coordinate)
                            renderOptions(trips, currentCoordinate)
                        } else if (containsStop) {
                            showError(
                                false,
                                StopAlreadyExistsError(
                                    Application.instance,
                                    onRetryAction = {
                                        addStop(trips, trip, coordinate)
                                        renderOptions(trips, currentCoordinate)
                                    }
                                )
                            )
                        } else {
                            showError(
                                false,
                                TooManyStopsError(
                                    Application.instance
                                )
                            )
                        }
                    }
                    .addTo(this)
            }

            // Only user trips count. For example, 10 user trips plus any number of system trips
            // block a new trip.
            val tooManyTrips = trips.count { !it.isSystemTrip } >= 10
            // The fixed id and isNew flag keep this row apart from real trips and stop it from
            // being swiped.
            TripBindingModel_()
                .id("NEW")
                .showAction(false)
                .isNew(true)
                .title(R.string.trip_action_new)
                .onClickListener { _ ->
                    if (!tooManyTrips) {
                        analyticsController.logEvent(AnalyticsEvent.NEW_TRIP)

                        // addNewTrip returns null without a coordinate, and the list is then not
                        // rebuilt.
                        if (addNewTrip(trips, coordinate) != null) {
                            renderOptions(trips, currentCoordinate)
                        }
                    } else {
                        showError(
                            false,
                            TooManyTripsError(
                                Application.instance
                            )
                        )
                    }
                }
                .addTo(this)
        }
    }

    /**
     * Builds a one-stop trip with a generated name and zero distance, appends it, and pushes the
     * whole list. A null coordinate changes nothing and returns null.
     */
    fun addNewTrip(trips: MutableList<Trip>, coordinate: GeoCoordinate?): Trip? =
        if (coordinate == null) {
            null
        } else {
            Trip(
                getNewTripName(),
                null,
                listOf(newStop(coordinate)),
                Distance.ZERO
            ).also {
                trips.add(it)
                presenter.setTrips(trips)
            }
        }

    private fun getNewTripName(): String {
        // The name is the shown title unless it is the default marked location text; otherwise the
        // description up to its first comma ("A, B" gives "A"); otherwise the default trip name.
        val defaultTripName = getString(R.string.place_title_marked_location)
        var proposedName = if (title.text.isNullOrEmpty() == false && title.text.toString() != defaultTripName) {
            title.text.toString()
        } else {
            if (description.text.isNullOrEmpty() == false) {
                description.text.toString().substringBefore(",")
            } else {
                getString(R.string.trip_name_default)
            }
        }

        // A name equal to the marked location text becomes the default trip name; a reserved trip
        // name is wrapped in the copy format so the new trip never takes it.
        if (proposedName == defaultTripName) {
            proposedName = getString(R.string.trip_name_default)
        } else if (Trip.isReservedName(proposedName)) {
            proposedName = getString(R.string.trip_name_copy, proposedName)
        }

        return proposedName
    }

    /**
     * The first trip with the same id is replaced by a copy holding the new stop, then the list is
     * pushed. A null coordinate changes nothing.
     */
    fun addStop(trips: MutableList<Trip>, trip: Trip, coordinate: GeoCoordinate?) {
        if (coordinate != null) {
            trips.replaceFirst(trip.addStop(newStop(coordinate))) { it.id == trip.id }
            presenter.setTrips(trips)
        }
    }

    private fun newStop(coordinate: GeoCoordinate): Trip.Stop {
        // The stop takes the title and description shown in the sheet; the fallbacks apply only
        // when the text is null.
        val name = title.text?.toString() ?: getString(R.string.trip_stop_name_default)
        val description = description.text?.toString() ?: ""
        return Trip.Stop(name, description, coordinate)
    }

    private fun delete(trip: Trip) {
        // Deleting the parked location trip also clears the helper's state for it.
        if (trip.isParkedLocationTrip) {
            parkedLocationNotificationHelper.clear()
        }

        // Removes the trip from the shared list, then pushes the whole list.
        trips.remove(trip)
        presenter.setTrips(trips)
    }

    private fun copyCoordinateToClipboard(coordinate: GeoCoordinate) {
        val data = getString(
            R.string.copy_latlong_data_format,
            coordinate.latitude,
            coordinate.longitude
        )
        copyToClipboard(R.string.copy_latlong_title, data)
    }

    private val peekHeightListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Waits until the content view exists. Peek height is the description's bottom plus its
        // bottom margin, so the collapsed sheet shows title and description; for example top 120,
        // height 40 and margin 16 give 176. The listener then removes itself.
        if (content != null) {
            behavior.peekHeight = description.top + description.height +
                    ((description.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

            setViewport(behavior.peekHeight)
            removePeekHeightListener()
        }
    }

    private fun removePeekHeightListener() {
        root.viewTreeObserver.removeOnGlobalLayoutListener(peekHeightListener)
    }

    private fun performBackNavigationCleanUp() {
        // Map objects are cleared only when this screen added or owns them.
        if (clearMapObjectsOnBackNavigation) {
            mapPresenter.clearMapObjects()
        }
    }

    /**
     * Zooms on the selected and route map objects, or on all map objects when nothing is selected. The zoom is
     * skipped once after returning from a category search.
     */
    private fun zoomOnMapObjects() {
        // The skip happens once, after returning from a category search, and then the flag is
        // cleared.
        if (isReturnFromCategorySearch) {
            isReturnFromCategorySearch = false
        } else if (selectedMapObject != null && !isReturnFromCategorySearch) {
            mapPresenter.zoomOnMapObjects(
                mutableListOf<MapObject>()
                    .also {
                        // Zooms on the selected marker, plus the route if one is drawn.
                        selectedMapObject?.let { mapObject -> it.add(mapObject) }
                        currentRouteMapObject?.let { mapObject -> it.add(mapObject) }
                    }
            )
        } else {
            mapPresenter.zoomOnMapObjects()
        }
    }

    private fun onNavigateClicked(travelMode: TravelMode) {
        // A connected head unit that supports navigation receives the trip, forced; otherwise
        // navigation starts on the device.
        presenter.getHeadunitStatus { status ->
            if (status.isConnected && status.configuration?.supportsNavigation == true) {
                analyticsController.logEvent(AnalyticsEvent.SEND_TRIP_TO_CAR_FORCED)
                sendToCarTrip?.let {
                    presenter.sendTripToCar(it, true)
                }
            } else {
                startNavigation(travelMode)
            }
        }
    }

    private fun startNavigation(travelMode: TravelMode) {
        // The stop count is 1 because sendToCarTrip always holds one stop.
        analyticsController.logEvent(AnalyticsEvent.NAVIGATE, mapOf(
            AnalyticsParameter.NAME.code to travelMode.name,
            AnalyticsParameter.STOP_COUNT.code to 1
        ))

        sendToCarTrip?.let {
            // Navigation starts only in the callback, after the trip is set as current; with no
            // trip nothing happens.
            presenter.setCurrentTrip(it) {
                navigate(
                    PlaceFragmentDirections.actionPlaceFragmentToNavigationFragment(
                        travelMode.name
                    )
                )
            }
        }
    }

    /**
     * Read from the content's layout params on each access, so the content must sit in a
     * CoordinatorLayout with a BottomSheetBehavior or the casts throw.
     */
    private val behavior: BottomSheetBehavior<ConstraintLayout>
        get() = (content.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<ConstraintLayout>

    /**
     * Driving route drawn by renderTravelTime; null when none is shown.
     */
    private var currentRouteMapObject: MapObject.Route? = null
    /**
     * Null for a touched coordinate; set to the pressed or passed stop or search result marker.
     */
    private var selectedMapObject: MapObject? = null
    private var userDraggedState = false
    private var hasSetPeekHeightListener = false
    /**
     * Set when renderTravelTime opens a collapsed sheet, so the zoom runs once the sheet has
     * settled.
     */
    private var zoomOnMapObjectsWhenHalfExpandedSettled = false
    /**
     * Set once this screen has placed or selected the only markers on the map.
     */
    private var clearMapObjectsOnBackNavigation = false
    private var isReturnFromCategorySearch = false

    private var returnToRootSearch = false

    private var swipeTouchHelper: ItemTouchHelper? = null

    /**
     * The place currently shown; used for stops, new trips, nearby search and the send-to-car
     * trip.
     */
    private var currentCoordinate: GeoCoordinate? = null
    /**
     * One-stop trip built in renderTravelTime; used by send to car and navigation.
     */
    private var sendToCarTrip: Trip? = null

    /**
     * Shared trips list; replaced by renderTrips and changed in place by trip edits.
     */
    private var trips: MutableList<Trip> = ArrayList()
}
