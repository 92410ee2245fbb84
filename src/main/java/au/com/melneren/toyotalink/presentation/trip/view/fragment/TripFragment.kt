/*
 * Shows a single trip as a bottom sheet over a map, with an editable title, a list of stops,
 * parking-reminder controls and drive, walk and send-to-car buttons. TripPresenter pushes state
 * into the two render methods. The fragment then rebuilds the Epoxy list, redraws the route and
 * waypoint markers through mapPresenter, and stores the latest trip in a field. The swipe, drag,
 * rename and delete handlers read that field and hand edited copies back to the presenter.
 * Listeners and touch helpers are wired in onStart, and the peek height is measured once per view
 * after layout. refreshOnNextResume makes onResume reload the trip when the user returns from a
 * screen this fragment opened.
 */
package au.com.melneren.toyotalink.presentation.trip.view.fragment

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper

import au.com.melneren.support.android.extension.hideKeyboard
import au.com.melneren.support.android.extension.postAfterMapAnimation
import au.com.melneren.support.android.extension.setIcon
import au.com.melneren.support.android.extension.setStateIf
import au.com.melneren.support.android.extension.showKeyboard
import au.com.melneren.support.kotlin.analytics.AnalyticsParameter
import au.com.melneren.support.kotlin.time.DateTime
import au.com.melneren.support.kotlin.time.Duration
import au.com.melneren.toyotalink.CountdownBindingModel_
import au.com.melneren.toyotalink.DeleteBindingModel_
import au.com.melneren.toyotalink.HeaderBindingModel_
import au.com.melneren.toyotalink.HeaderParkingReminderBindingModel_
import au.com.melneren.toyotalink.NoResultsBindingModel_
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.SetParkingReminderItemBindingModel_
import au.com.melneren.toyotalink.TripBindingModel_
import au.com.melneren.toyotalink.TripStopBindingModel_
import au.com.melneren.toyotalink.domain.data.ParkingReminderConstants
import au.com.melneren.toyotalink.domain.data.model.AnalyticsCategory
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.geo.FormattedRouteSummary
import au.com.melneren.toyotalink.domain.data.model.geo.MapObject
import au.com.melneren.toyotalink.domain.data.model.geo.TravelMode
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.presentation.data.exception.DuplicateTripNameError
import au.com.melneren.toyotalink.presentation.data.exception.EmptyTripNameError
import au.com.melneren.toyotalink.presentation.extension.popBackToSearchOrStartDestination
import au.com.melneren.toyotalink.presentation.extension.epoxy.DragCallbacks
import au.com.melneren.toyotalink.presentation.extension.epoxy.SwipeCallbacks
import au.com.melneren.toyotalink.presentation.extension.epoxy.setIdFromClass
import au.com.melneren.toyotalink.presentation.extension.toTripWaypointMapMarkers
import au.com.melneren.toyotalink.presentation.microserver.MicroServerController
import au.com.melneren.toyotalink.presentation.trip.presenter.TripPresenter
import au.com.melneren.toyotalink.presentation.trip.view.TripView
import au.com.melneren.toyotalink.presentation.view.fragment.ToyotaLinkMapInteractionFragment

import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.DataBindingEpoxyModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyTouchHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton

import org.kodein.di.generic.instance

class TripFragment : ToyotaLinkMapInteractionFragment(), TripView {

    /**
     * Analytics category code; it is also sent as the source parameter when a parking reminder is
     * set.
     */
    override val screenCategory: String = AnalyticsCategory.TRIP.code

    /**
     * Resolved from the Kodein container; it is handed this fragment in onCreate and answers
     * through the render methods.
     */
    override val presenter: TripPresenter
            by instance()

    /**
     * Navigation arguments. A null tripId marks a new trip, so onCreate skips the presenter's trip
     * initialize call and onStart hides the action buttons.
     */
    private val navArgs: TripFragmentArgs
        by navArgs()

    /**
     * Padding applied to the parking-reminder duration carousel.
     */
    private val carouselPadding: Carousel.Padding
        by instance()

    private val microServerController: MicroServerController
        by instance()

    private val settings: SimpleDataStore
            by instance()

    /**
     * Keeps peekHeightListener from being added more than once to the same view; onCreateView
     * resets it for each new view.
     */
    private var hasSetPeekHeightListener = false

    /**
     * Kept so onStart can remove the previous watcher before adding a new one. onStart runs every
     * time the fragment becomes visible, so without this the watchers would pile up on the same
     * title view.
     */
    private var titleWatcher: TextWatcher? = null

    /**
     * Swipe helper for the list; onStart detaches the old one from the recycler view and builds a
     * new one.
     */
    private var swipeTouchHelper: ItemTouchHelper? = null

    /**
     * Drag helper for stop rows. While it is null, the next list build in addDragSupport creates
     * one. onCreateView clears it because a new view brings a new recycler view.
     */
    private var dragTouchHelper: ItemTouchHelper? = null

    /**
     * Set when a driving route arrives while the sheet is collapsed. The zoom onto map objects
     * then waits until the sheet settles at half-expanded, and the flag is cleared there.
     */
    private var zoomOnMapObjectsWhenHalfExpandedSettled: Boolean = false

    /**
     * Last parking expiry passed to render; onResume replays it for parked-location trips.
     */
    private var parkingExpiryTime: DateTime? = null

    /**
     * Latest trip from the presenter, or the local copy after a rename or drag. It is null before
     * the first render and after the trip is deleted.
     */
    private var trip: Trip? = null

    /**
     * Looked up from the content view's layout params on every access, so it always follows the
     * current view; any access without a view throws from requireView.
     */
    private val behavior: BottomSheetBehavior<ConstraintLayout>
        get() = (requireView().findViewById<ConstraintLayout>(R.id.content)
            .layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<ConstraintLayout>

    /**
     * Set on STATE_DRAGGING, so only sheet moves begun by the user's finger trigger show or hide
     * when the sheet settles. State changes made in code leave it false.
     */
    private var userDraggedState: Boolean = false

    /**
     * Whether to refresh the trip view next time the fragment is resumed.
     */
    internal var refreshOnNextResume: Boolean = false

    /**
     * The driving route summary, including all routing legs.
     */
    internal var drivingRouteSummary: FormattedRouteSummary? = null

    /**
     * Route polyline currently on the map, kept so that it can be removed on its own without
     * clearing the waypoint markers.
     */
    private var currentRouteMapObject: MapObject.Route? = null

    /**
     * True when onStart sees the fragment being reached by back navigation; the refresh in
     * onResume then waits for the map animation to finish.
     */
    private var isWaitingForMapToOrient: Boolean = false

    /**
     * Whether this is a new trip, i.e. no trip id was passed in.
     */
    private var isNewTrip: Boolean = false
    /**
     * Set by render whenever it receives a non-null expiry. While it is true, onResume asks the
     * presenter to check whether the reminder was deleted instead of re-rendering.
     */
    private var isShowingParkingReminder: Boolean = false

    /**
     * After layout, sets the peek height to the bottom edge of the description view plus its
     * bottom margin, so the collapsed sheet shows everything down to the description. For example,
     * top 120 px, height 40 px and margin 16 px give a peek of 176 px. The map viewport gets the
     * same height, and the listener then removes itself, so it runs once per registration.
     */
    private val peekHeightListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            val content = requireView().findViewById<ConstraintLayout>(R.id.content)
            content?.let {
                behavior.peekHeight = requireView().findViewById<TextView>(R.id.description).top +
                        requireView().findViewById<TextView>(R.id.description).height +
                        ((requireView().findViewById<TextView>(R.id.description).layoutParams as? ViewGroup.MarginLayoutParams)
                            ?.bottomMargin ?: 0)
                setViewport(behavior.peekHeight)
                removePeekHeightListener()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default name is handed over before either initialize call, so the presenter already
        // has it when it starts.
        presenter.defaultTripName = getString(R.string.trip_name_default)
        presenter.initializeWithFragmentLifeCycle(this)
        // Only an existing trip id starts loading here; a new trip is handled in onStart.
        navArgs.tripId?.let {
            presenter.initialize(this, it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A fresh view needs its own layout listener and drag helper, because the old ones belong
        // to the destroyed view.
        hasSetPeekHeightListener = false
        dragTouchHelper = null
        return layoutInflater.inflate(
            R.layout.simple_navigation_list_fragment,
            container, false
        )
    }

    override fun onStart() {
        // Read before super.onStart runs, so the value reflects how this start was reached.
        isWaitingForMapToOrient = isNavigatingBack
        super.onStart()
        loadingView = requireView().findViewById<ProgressBar>(R.id.loading)

        requireView().findViewById<ImageView>(R.id.button_back).setOnClickListener {
            goBack()
        }

        // Touching the list hides the keyboard; returning false leaves the touch to the recycler
        // view for scrolling, swiping and dragging.
        requireView().findViewById<EpoxyRecyclerView>(R.id.recyclerView)
            .setOnTouchListener { v, _ ->
                v.hideKeyboard()
                false
            }

        requireView().findViewById<View>(R.id.button_expand).setOnClickListener {
            // Expanded or half-expanded goes to collapsed, and collapsed goes to half-expanded.
            // Dragging, settling and other states reassign the current state, which leaves the
            // sheet as it is.
            behavior.state = when (behavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.STATE_HALF_EXPANDED -> BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetBehavior.STATE_COLLAPSED -> BottomSheetBehavior.STATE_HALF_EXPANDED
                else -> behavior.state
            }
        }

        // Passes false as the second argument; the navigate buttons pass true when a connected
        // head unit supports navigation.
        requireView().findViewById<MaterialButton>(R.id.button_send_to_car).setOnClickListener {
            analyticsController.logEvent(AnalyticsEvent.SEND_TRIP_TO_CAR)
            trip?.let {
                presenter.sendTripToCar(it, false)
            }
        }

        requireView().findViewById<MaterialButton>(R.id.button_navigate_drive).setOnClickListener {
            onNavigateClicked(TravelMode.DRIVE)
        }

        requireView().findViewById<MaterialButton>(R.id.button_navigate_walk).setOnClickListener {
            onNavigateClicked(TravelMode.WALK)
        }

        requireView().findViewById<View>(R.id.button_clear).setOnClickListener {
            requireView().findViewById<AppCompatEditText>(R.id.title)?.text?.clear()
        }
        // Removes the watcher added by an earlier onStart, so typing triggers only one mirror
        // update.
        titleWatcher?.let { requireView().findViewById<AppCompatEditText>(R.id.title)?.removeTextChangedListener(it) }
        requireView().findViewById<AppCompatEditText>(R.id.title)?.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Mirrors the edited title into title_fake; empty text shows the invalid-name
                // message there instead. The `!= false` test also treats a missing view or null
                // text as empty.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (requireView().findViewById<AppCompatEditText>(R.id.title)?.text?.isNullOrEmpty() != false) {
                        requireView().findViewById<AppCompatEditText>(R.id.title_fake)
                            ?.setText(R.string.error_invalid_trip_name_message)
                    }else {
                        requireView().findViewById<AppCompatEditText>(R.id.title_fake)
                            ?.setText(requireView().findViewById<AppCompatEditText>(R.id.title)?.text)
                    }
                }
            }.also { titleWatcher = it }
        )

        // Hands the sheet view and its behavior to the base class.
        bottomSheetBehavior = behavior
        bottomSheet = (
            requireView().findViewById<ConstraintLayout>(R.id.content)
        )

        // Before the first render, stale map objects are cleared. With no trip id this is a new
        // trip, so the action buttons stay hidden until render finds stops.
        if (trip == null) {
            mapPresenter.clearMapObjects()
            if (navArgs.tripId == null) { //new trip
                isNewTrip = true
                setNavigationButtonVisibility(false)
            }
        }

        // Detaches the previous helper first, so only one swipe helper is attached to the list.
        swipeTouchHelper?.attachToRecyclerView(null)
        swipeTouchHelper = EpoxyTouchHelper.initSwiping(requireView().findViewById<EpoxyRecyclerView>(R.id.recyclerView))
            .left()
            .withTarget(DataBindingEpoxyModel::class.java)
            .andCallbacks(object : SwipeCallbacks<DataBindingEpoxyModel>() {
                // Stops of a system trip cannot be swiped, the parking countdown always can, and
                // every other row (headers, the add row, the delete row) never can.
                override fun isSwipeEnabledForModel(model: DataBindingEpoxyModel?): Boolean {
                    return when (model) {
                        is TripStopBindingModel_ -> trip?.isSystemTrip != true && super.isSwipeEnabledForModel(
                            model
                        )
                        is CountdownBindingModel_ -> true
                        else -> false
                    }
                }

                override fun onSwipeCompleted(
                    model: DataBindingEpoxyModel?,
                    itemView: View,
                    position: Int,
                    direction: Int
                ) {
                    // A swiped stop is removed through delete, which sends an edited copy to the
                    // presenter. A swiped countdown clears the alarm by passing null.
                    when (model) {
                        is TripStopBindingModel_ -> {
                            analyticsController.logEvent(AnalyticsEvent.SWIPE_DELETE_STOP)
                            model.model()?.let { delete(it) }
                        }
                        is CountdownBindingModel_ -> {
                            analyticsController.logEvent(AnalyticsEvent.SWIPE_DELETE_PARKING_REMINDER)
                            presenter.setParkingReminderAlarm(null)
                        }
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The peek-height listener is added once per created view. The flag is reset when a new
        // view is created, so later resumes on the same view do not add it again.
        if (!hasSetPeekHeightListener) {
            requireView().findViewById<CoordinatorLayout>(R.id.root)
                .viewTreeObserver.addOnGlobalLayoutListener(peekHeightListener)
            hasSetPeekHeightListener = true
        }
        when {
            // Only the first matching branch runs: a pending refresh wins over the
            // parking-reminder check, which wins over re-rendering a parked-location trip.
            refreshOnNextResume -> {
                refreshOnNextResume = false
                // When coming back, the refresh waits for the map animation and is skipped if the
                // fragment is no longer resumed by then; the wait flag is cleared either way.
                if (isWaitingForMapToOrient) {
                    postAfterMapAnimation {
                        if (isResumed) {
                            presenter.refresh()
                        }
                        isWaitingForMapToOrient = false
                    }
                } else {
                    presenter.refresh()
                }
            }
            isShowingParkingReminder -> {
                presenter.checkForParkingReminderDeletion()
            }
            // Rebuilds the list from the cached trip and expiry, recomputing the durations and
            // elapsed-time text that depend on trip.created.
            trip?.isParkedLocationTrip == true -> {
                render(trip!!, parkingExpiryTime)
            }
        }
    }

    override fun onBottomSheetStateChanged(bottomSheet: View, newState: Int) {
        super.onBottomSheetStateChanged(bottomSheet, newState)

        when (newState) {
            // Only the settle after a user drag reacts: expanded calls show and collapsed calls
            // hide, and each clears the flag so later state changes made in code are ignored.
            BottomSheetBehavior.STATE_DRAGGING -> {
                userDraggedState = true
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                if (userDraggedState) {
                    show()
                    userDraggedState = false
                }
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                if (userDraggedState) {
                    hide()
                    userDraggedState = false
                }
            }
            // Carries out the zoom that the route render deferred while the sheet was collapsed.
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                if (zoomOnMapObjectsWhenHalfExpandedSettled) {
                    zoomOnMapObjectsWhenHalfExpandedSettled = false
                    mapPresenter.zoomOnMapObjects()
                }
            }
        }
    }

    /**
     * A trip left with no stops is deleted before popping back.
     */
    override fun goBack() {
        deleteTripIfEmpty()
        popBackToSearchOrStartDestination()
    }

    /**
     * Trip.equals decides which case applies. A different trip clears every map object. The same
     * trip removes only the old route polyline, so its markers stay.
     */
    override fun render(trip: Trip, parkingExpiryTime: DateTime?) {
        if (this.trip != trip) {
            mapPresenter.clearMapObjects()
        } else if (currentRouteMapObject != null) {
            mapPresenter.removeMapObject(currentRouteMapObject!!)
        }

        this.trip = trip
        this.parkingExpiryTime = parkingExpiryTime

        configureTitle()
        // Action buttons show only when there are stops; send-to-car is then hidden again for
        // parked-location trips.
        setNavigationButtonVisibility(trip.stops.isNotEmpty())
        isShowingParkingReminder = parkingExpiryTime != null
        // show send to car button if there are stops and this isn't a parked location trip
        if (trip.stops.isNotEmpty()) {
            requireView().findViewById<MaterialButton>(R.id.button_send_to_car).visibility =
                if (trip.isParkedLocationTrip) View.GONE else View.VISIBLE
        }

        // The whole list is rebuilt on each render, in this order: parking section, stops header
        // and rows or an empty placeholder, the add row, the delete row, then drag support.
        requireView().findViewById<EpoxyRecyclerView>(R.id.recyclerView).withModels {

            // A parked-location trip without a reminder offers a carousel of durations; with a
            // reminder it shows a countdown that can be deleted after confirmation.
            if (trip.isParkedLocationTrip && parkingExpiryTime == null) {
                // Each available duration becomes one carousel item, keyed by its own value so the
                // ids stay stable across rebuilds. The analytics value is the milliseconds between
                // trip.created and now divided by 1000. For example, 90 000 ms gives 90 seconds.
                val parkingItems = ParkingReminderConstants.getAvailableDurations(trip.created)
                    .map { durationLong ->
                        val duration = Duration(durationLong.toLong())
                        val formattedDuration = duration.toFormattedDuration()
                        SetParkingReminderItemBindingModel_()
                            .id(durationLong)
                            .title(formattedDuration)
                            .onClickListener { _ ->
                                analyticsController.logEvent(
                                    AnalyticsEvent.SET_PARKING_REMINDER,
                                    mapOf(
                                        AnalyticsParameter.NAME.code to formattedDuration,
                                        AnalyticsParameter.SOURCE.code to screenCategory,
                                        AnalyticsParameter.SECONDS_SINCE_PARKED.code to (Duration(
                                            trip.created,
                                            DateTime()
                                        ).millisecondsTotal / 1000L)
                                    )
                                )
                                presenter.setParkingReminderAlarm(duration)
                            }
                    }
                // The header and carousel are added only when at least one duration is available;
                // otherwise the section is omitted.
                if (parkingItems.isNotEmpty()) {
                    HeaderBindingModel_()
                        .id(R.string.row_header_set_parking_reminder)
                        .title(R.string.row_header_set_parking_reminder)
                        .addTo(this)
                    // numViewsToShowOnScreen of 3.65 shows three full items and part of a fourth.
                    CarouselModel_()
                        .id("PARKING_REMINDER_ITEMS")
                        .padding(carouselPadding)
                        .numViewsToShowOnScreen(3.65f)
                        .models(parkingItems)
                        .addTo(this)
                }
            } else if (trip.isParkedLocationTrip && parkingExpiryTime != null) {
                HeaderBindingModel_()
                    .id(R.string.row_header_parking_reminder)
                    .title(R.string.row_header_parking_reminder)
                    .addTo(this)
                CountdownBindingModel_()
                    .time(parkingExpiryTime)
                    .onClickListener { _ ->
                        askDelete(R.string.trip_delete_parking_reminder_title) {
                            analyticsController.logEvent(AnalyticsEvent.DELETE_PARKING_REMINDER)
                            presenter.setParkingReminderAlarm(null)
                        }
                    }
                    .setIdFromClass()
                    .addTo(this)
            }

            // The placeholder appears only for a non-system trip with no stops. A system trip with
            // no stops falls to the else branch and gets a header with no rows.
            if (trip.stops.isEmpty() && !trip.isSystemTrip) {
                val placesModel = NoResultsBindingModel_()
                    .title(R.string.no_stops_title)
                    .icon(R.drawable.ic_map)
                placesModel.setIdFromClass().addTo(this)
            } else {

                if (trip.isParkedLocationTrip) {
                    val parkedTime = resources.getString(
                        R.string.row_subheader_parking_reminder_prefix,
                        trip.created.toString(DateTime.FormatType.TIME_AND_DAYS_ELAPSED)
                    )
                    HeaderParkingReminderBindingModel_()
                        .id(R.string.row_header_stops)
                        .title(R.string.row_header_address)
                        .parkedTime(parkedTime)
                        .addTo(this)
                } else {
                    HeaderBindingModel_()
                        .id(R.string.row_header_stops)
                        .title(if (trip.isSystemTrip) R.string.row_header_address else R.string.row_header_stops)
                        .addTo(this)
                }
                // Row i is paired with leg i of the driving route, or with null when there is no
                // summary or too few legs. The displayed index is one-based. Tapping a row clears
                // routes, flags a refresh and opens that stop's place screen.
                trip.stops.forEachIndexed { index, stop ->
                    TripStopBindingModel_()
                        .id(stop.id)
                        .model(stop)
                        .routeLeg(
                            drivingRouteSummary?.source?.legs?.getOrNull(
                                index
                            )
                        )
                        .index(index.inc())
                        .onClickListener { _ ->
                            clearRoutes()
                            refreshOnNextResume = true
                            navigate(
                                TripFragmentDirections.actionTripFragmentToPlaceFragment(
                                    stop.id,
                                    null
                                )
                            )
                        }
                        .addTo(this)
                }
            }


            // The condition reduces to "not a system trip, or no stops", and both cases also need
            // fewer than 10 stops. So 9 stops still show the add row and 10 hide it.
            if ((!trip.isSystemTrip || trip.isSystemTrip && trip.stops.isEmpty()) && trip.stops.size < 10) {
                TripBindingModel_()
                    .id("NEW")
                    .showAction(false)
                    .isNew(true)
                    .title(if (trip.isSystemTrip) R.string.trip_set_address else R.string.trip_add_stop)
                    .onClickListener { _ ->
                        analyticsController.logEvent(AnalyticsEvent.ADD_STOP)
                        val action =
                            TripFragmentDirections.actionTripFragmentToSearchFragment(trip.id, null, null)
                        refreshOnNextResume = true
                        navigate(action)
                    }
                    .addTo(this)
            }

            // Shown for every non-system trip, and for a system trip only when it has stops; the
            // two cases use different titles.
            if (!trip.isSystemTrip || !trip.stops.isEmpty()) {
                val titleRes =
                    if (trip.isSystemTrip) R.string.trip_delete_trip_title_system else R.string.trip_delete_trip_title

                DeleteBindingModel_()
                    .title(titleRes)
                    .onClickListener { _ ->
                        askDelete(titleRes) {
                            analyticsController.logEvent(AnalyticsEvent.DELETE_TRIP)
                            // The field is nulled before goBack, so deleteTripIfEmpty finds no
                            // trip and does not delete it a second time.
                            presenter.deleteTrip(trip)
                            this@TripFragment.trip = null
                            goBack()
                        }
                    }
                    .setIdFromClass()
                    .addTo(this)
            }

            // Called on every build, but it returns at once after the first helper exists.
            addDragSupport(this)
        }

        requireView().findViewById<AppCompatEditText>(R.id.title)?.setText(trip.name)

        // System trips and single-stop trips show the first stop's address, which is null when
        // there is none. Other trips show a plural stop count; for example, 3 stops uses the
        // quantity string for 3.
        requireView().findViewById<TextView>(R.id.description).text = when {
            trip.isSystemTrip || trip.stops.size == 1 -> trip.stops.firstOrNull()?.address
            else -> context?.resources?.getQuantityString(
                R.plurals.trip_subtitle_stop_count,
                trip.stops.size, trip.stops.size
            )
        }
    }

    /**
     * Button texts show each route's duration, or a placeholder string when that route is null.
     * The trip is then rendered again, so the stop rows pick up the new driving legs.
     */
    override fun render(
        walkingRouteSummary: FormattedRouteSummary?,
        drivingRouteSummary: FormattedRouteSummary?
    ) {
        requireView().findViewById<MaterialButton>(R.id.button_navigate_walk).text =
            walkingRouteSummary?.duration ?: context?.getString(R.string.place_navigate_null)
        requireView().findViewById<MaterialButton>(R.id.button_navigate_drive).text =
            drivingRouteSummary?.duration ?: context?.getString(R.string.place_navigate_null)
        requireView().findViewById<MaterialButton>(R.id.button_navigate_drive).isEnabled = true
        requireView().findViewById<MaterialButton>(R.id.button_navigate_walk).isEnabled = true

        this.drivingRouteSummary = drivingRouteSummary
        trip?.let {
            render(it, parkingExpiryTime)
        }

        if (drivingRouteSummary != null) {
            // Clears and re-adds, so the map holds exactly the new route plus the trip's
            // waypoints.
            mapPresenter.clearMapObjects()

            currentRouteMapObject = MapObject.Route(drivingRouteSummary.source)
            mapPresenter.addMapObject(currentRouteMapObject!!)

            trip?.let {
                addTripWaypoints(it)
            }

            // require a re-orient if hidden
            when (behavior.state) {
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    mapPresenter.zoomOnMapObjects()
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    zoomOnMapObjectsWhenHalfExpandedSettled = true
                    behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
                else -> {
                }
            }
        } else {
            behavior.setStateIf(
                BottomSheetBehavior.STATE_COLLAPSED,
                BottomSheetBehavior.STATE_HALF_EXPANDED
            )
        }
    }

    /**
     * Once the trip is the current one, the button is disabled and shows the sent label.
     */
    override fun renderSetAsCurrentTrip(isSetAsCurrentTrip: Boolean) {
        requireView().findViewById<MaterialButton>(R.id.button_send_to_car).isEnabled =
            !isSetAsCurrentTrip
        requireView().findViewById<MaterialButton>(R.id.button_send_to_car).setText(
            if (isSetAsCurrentTrip) R.string.button_send_to_car_sent else R.string.button_send_to_car
        )
    }

    override fun showContent() {
        super.showContent()
        behavior.setStateIf(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED)
    }

    /**
     * Removes the route, then redraws only the waypoints. clearMapObjects also drops anything else
     * on the map.
     */
    override fun clearRoutes() {
        currentRouteMapObject?.let {
            mapPresenter.removeMapObject(it)
            currentRouteMapObject = null
        }

        trip?.let {
            mapPresenter.clearMapObjects()
            addTripWaypoints(it)
        }
    }

    /**
     * Back first collapses an open sheet and leaves the screen only when the sheet is already
     * collapsed; the press is always consumed.
     */
    override fun onBackPressed(): Boolean {
        if (behavior.state != BottomSheetBehavior.STATE_COLLAPSED) hide() else goBack()
        return true
    }

    /**
     * On a parked-location trip a tapped marker is only deselected. Otherwise the route is removed
     * and the tapped object's place screen opens, with a refresh flagged for the return.
     */
    override fun onMapObjectPressed(mapObject: MapObject) {
        if (trip?.isParkedLocationTrip == true) {
            mapPresenter.clearSelections()
        } else {
            currentRouteMapObject?.let {
                mapPresenter.removeMapObject(it)
            }
            refreshOnNextResume = true
            navigate(TripFragmentDirections.actionTripFragmentToPlaceFragment(mapObject.id, null))
        }
    }

    fun show() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun hide() {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Returns true only when the trip had no stops and was deleted; the field is nulled first.
     */
    private fun deleteTripIfEmpty(): Boolean {
        trip?.let {
            if (it.stops.isEmpty()) {
                trip = null
                presenter.deleteTrip(it)
                return true
            }
        }
        return false
    }

    /**
     * Turns the stops into waypoint markers and adds them without clearing the map.
     */
    private fun addTripWaypoints(trip: Trip) {
        mapPresenter.addMapObjects(trip.stops.toTripWaypointMapMarkers())
    }

    /**
     * Setup runs only while the title is still disabled, and it enables the title at the end, so
     * later renders skip it. A system trip never gets an editable title.
     */
    private fun configureTitle() {
        val disableTitle = trip?.isSystemTrip == true

        if (!disableTitle && !requireView().findViewById<AppCompatEditText>(R.id.title).isEnabled) {
            requireView().findViewById<AppCompatEditText>(R.id.title_fake)?.visibility = View.VISIBLE

            requireView().findViewById<AppCompatEditText>(R.id.title)
                ?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

            // Gaining focus expands the sheet, shows the clear button and close icon with padding,
            // hides the fake title and opens the keyboard. Losing focus reverses this and saves;
            // after a successful save, the saved name is written back into the field.
            requireView().findViewById<AppCompatEditText>(R.id.title)?.setOnFocusChangeListener { _, hasFocus ->
                val layoutParams =
                    requireView().findViewById<AppCompatEditText>(R.id.title).layoutParams as ConstraintLayout.LayoutParams
                if (hasFocus) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED

                    requireView().findViewById<View>(R.id.button_clear).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatEditText>(R.id.title_fake).visibility = View.GONE

                    requireView().findViewById<AppCompatEditText>(R.id.title)
                        ?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_close,
                            0
                        )
                    val padding =
                        context?.resources?.getDimensionPixelSize(R.dimen.spacing_internal) ?: 0
                    requireView().findViewById<AppCompatEditText>(R.id.title)?.setPadding(
                        padding,
                        padding,
                        padding,
                        padding
                    )

                    requireView().findViewById<AppCompatEditText>(R.id.title).showKeyboard()
                } else {
                    requireView().findViewById<View>(R.id.button_clear).visibility = View.GONE
                    requireView().findViewById<AppCompatEditText>(R.id.title_fake).visibility = View.VISIBLE

                    requireView().findViewById<AppCompatEditText>(R.id.title)
                        ?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    requireView().findViewById<AppCompatEditText>(R.id.title)?.setPadding(0, 0, 0, 0)

                    if (saveEditedTripTitle())
                        trip?.apply {
                            requireView().findViewById<AppCompatEditText>(R.id.title)?.setText(
                                name
                            )
                        }
                }
                // The same layout params are reassigned and a layout is requested, so the changed
                // padding and drawables are measured again.
                requireView().findViewById<AppCompatEditText>(R.id.title)?.layoutParams =
                    layoutParams
                requireView().findViewById<AppCompatEditText?>(R.id.title)?.requestLayout()
            }

            // An Enter key-down or the Done action saves the title. Only a successful save hides
            // the keyboard and clears focus, so an invalid name keeps the field open with an
            // error. Both keys are consumed.
            requireView().findViewById<AppCompatEditText?>(R.id.title)?.setOnEditorActionListener { view, actionId, event ->
                if (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    // handle press on "enter" button or "done" action
                    if (saveEditedTripTitle()) {
                        requireView().findViewById<AppCompatEditText>(R.id.title)?.let {
                            it.hideKeyboard()
                        }
                        requireView().findViewById<AppCompatEditText>(R.id.title)?.clearFocus()
                    }
                    true
                } else {
                    false
                }
            }
            requireView().findViewById<AppCompatEditText>(R.id.title)?.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            // Titles are capped at 50 characters.
            requireView().findViewById<AppCompatEditText>(R.id.title)?.filters =
                arrayOf<InputFilter>(
                    InputFilter.LengthFilter(50)
                )
            requireView().findViewById<AppCompatEditText>(R.id.title)?.imeOptions = EditorInfo.IME_ACTION_DONE
            requireView().findViewById<AppCompatEditText>(R.id.title)?.isEnabled = true
        }
    }

    /**
     * Returns true only when a changed, valid name was stored. Because the text is trimmed, a
     * whitespace-only title counts as empty and shows an error. A reserved name shows the
     * duplicate error. An unchanged name or a missing trip returns false with no message.
     */
    private fun saveEditedTripTitle(): Boolean {
        val newValue = requireView().findViewById<AppCompatEditText>(R.id.title).text.toString().trim()

        when {
            newValue.isEmpty() && newValue.isBlank() -> {
                context?.apply {
                    showError(false, EmptyTripNameError(this))
                }
            }
            Trip.isReservedName(newValue) -> {
                context?.apply {
                    showError(false, DuplicateTripNameError(this))
                }
            }
            // The local copy is updated before the presenter, so later reads in this fragment see
            // the new name.
            trip != null && trip?.name != newValue -> {
                analyticsController.logEvent(AnalyticsEvent.EDIT_NAME, newValue)
                trip = trip?.setName(newValue)
                trip?.apply {
                    presenter.updateTrip(this)
                }
                return true
            }
        }
        return false
    }

    /**
     * Asks for confirmation before running the callback; with no context, the callback runs at
     * once without a dialog.
     */
    private fun askDelete(@StringRes titleId: Int, onPositiveResponseCallback: () -> Unit) {
        context?.let {
            AlertDialog.Builder(it)
                .setIcon(R.drawable.ic_delete_forever, R.color.colorAccent)
                .setTitle(titleId)
                .setMessage(R.string.message_confirmation)
                .setPositiveButton(R.string.button_yes) { _, _ -> onPositiveResponseCallback() }
                .setNegativeButton(R.string.button_no) { _, _ -> }
                .create()
                .show()
        } ?: onPositiveResponseCallback()
    }

    private fun addDragSupport(controller: EpoxyController) {
        // One drag helper per list view. A drag rebuilds the models, so detaching the helper here
        // would end the drag that it is handling.
        if (dragTouchHelper != null) return
        // Only stop rows can be dragged, and not on system trips.
        dragTouchHelper = EpoxyTouchHelper
            .initDragging(controller)
            .withRecyclerView(requireView().findViewById<EpoxyRecyclerView>(R.id.recyclerView))
            .forVerticalList()
            .withTarget(TripStopBindingModel_::class.java)
            .andCallbacks(object : DragCallbacks<TripStopBindingModel_>() {

                override fun isDragEnabledForModel(model: TripStopBindingModel_?): Boolean {
                    return trip?.isSystemTrip != true && super.isDragEnabledForModel(model)
                }

                override fun onModelMoved(
                    fromPosition: Int,
                    toPosition: Int,
                    modelBeingMoved: TripStopBindingModel_?,
                    itemView: View?
                ) {
                    analyticsController.logEvent(AnalyticsEvent.DRAG_STOP)

                    // list positions are offset by one because of the header before the stops
                    trip?.let {
                        trip = it.setStops(
                            it.stops.toMutableList().apply {
                                add(
                                    toPosition.dec(),
                                    removeAt(fromPosition.dec())
                                )
                            }
                        )
                    }
                }

                override fun onDragReleased(
                    model: TripStopBindingModel_,
                    itemView: View?
                ) {
                    super.onDragReleased(model, itemView)
                    // The reordered trip goes to the presenter once, on release, rather than after
                    // every intermediate move.
                    trip?.apply {
                        presenter.updateTrip(this)
                    }
                }
            })
    }

    /**
     * Removes the listener by the same reference that onResume added.
     */
    private fun removePeekHeightListener() {
        val coordinatorLayout = requireView().findViewById<CoordinatorLayout>(R.id.root)
        coordinatorLayout.viewTreeObserver.removeOnGlobalLayoutListener(peekHeightListener)
    }

    /**
     * Copies the trip through its constructor, passing id, name, nameHighlighted, distance and the
     * given stops.
     */
    private fun Trip.setStops(stops: List<Trip.Stop>): Trip {
        return Trip(
            id = id,
            name = name,
            nameHighlighted = nameHighlighted,
            stops = stops,
            distance = distance
        )
    }

    /**
     * Same copy as setStops, but with the given name and the existing stops.
     */
    private fun Trip.setName(name: String): Trip {
        return Trip(
            id = id,
            name = name,
            nameHighlighted = nameHighlighted,
            stops = stops,
            distance = distance
        )
    }

    /**
     * Sends a copy without the stop, matched by equality, to the presenter; the trip field itself
     * is left unchanged here.
     */
    private fun delete(stop: Trip.Stop) {
        trip?.let {
            val updatedTrip = it.setStops(
                it.stops.toMutableList().apply {
                    remove(stop)
                }
            )
            presenter.updateTrip(updatedTrip)
        }
    }

    /**
     * Shows or hides the drive, walk and send-to-car buttons together.
     */
    private fun setNavigationButtonVisibility(visible: Boolean) {
        requireView().findViewById<MaterialButton>(R.id.button_navigate_drive).visibility =
            if (visible) View.VISIBLE else View.GONE
        requireView().findViewById<MaterialButton>(R.id.button_navigate_walk).visibility =
            if (visible) View.VISIBLE else View.GONE
        requireView().findViewById<MaterialButton>(R.id.button_send_to_car).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A connected head unit that supports navigation gets the trip sent with the force argument
     * true; otherwise navigation starts on the phone.
     */
    private fun onNavigateClicked(travelMode: TravelMode) {
        presenter.getHeadunitStatus { headunitStatus ->
            if (headunitStatus.isConnected && headunitStatus.configuration?.supportsNavigation == true) {
                analyticsController.logEvent(AnalyticsEvent.SEND_TRIP_TO_CAR_FORCED)
                trip?.let {
                    presenter.sendTripToCar(it, true)
                }
            } else {
                startNavigation(travelMode)
            }
        }
    }

    /**
     * Logs the travel mode and stop count, then sets this trip as current. Only in the presenter's
     * callback is a refresh flagged and the navigation screen opened with the mode's name.
     */
    private fun startNavigation(travelMode: TravelMode) {
        trip?.let {
            analyticsController.logEvent(
                AnalyticsEvent.NAVIGATE,
                mapOf(
                    AnalyticsParameter.NAME.code to travelMode.name,
                    AnalyticsParameter.STOP_COUNT.code to it.stops.size
                )
            )
            presenter.setCurrentTrip(it) {
                refreshOnNextResume = true
                navigate(
                    TripFragmentDirections.actionTripFragmentToNavigationFragment(
                        travelMode.name
                    )
                )
            }
        }
    }

}
