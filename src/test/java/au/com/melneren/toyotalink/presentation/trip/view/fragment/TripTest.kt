package au.com.melneren.toyotalink.presentation.trip.view.fragment

import android.Manifest
import android.content.DialogInterface
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.geo.Distance
import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate
import au.com.melneren.toyotalink.domain.data.model.geo.Trip
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.domain.repository.UserRepository
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.data.exception.DuplicateTripNameError
import au.com.melneren.toyotalink.presentation.data.exception.EmptyTripNameError
import au.com.melneren.toyotalink.presentation.search.view.fragment.SearchFragmentDirections
import au.com.melneren.toyotalink.presentation.useReplacementServer
import au.com.melneren.toyotalink.presentation.view.activity.MainActivity
import au.com.melneren.toyotalink.presentation.view.widget.CountdownTimerView
import au.com.melneren.toyotalink.presentation.waitFor
import com.airbnb.epoxy.Carousel
import com.here.android.mpa.common.PositioningManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The trip screen, reached from the main screen's search sheet as the app navigates to it.
 */
@RunWith(RobolectricTestRunner::class)
class TripTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() = useReplacementServer()
    }

    private val users get() = Application.kodein.direct.instance<UserRepository>()

    /** Stores [trip], opens the main screen and goes from the search sheet to the trip. */
    private fun open(trip: Trip): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        Application.kodein.direct.instance<SimpleDataStore>().put("versionOfTermsAndCondition", "1.0")
        users.setTrips(listOf(trip)).blockingAwait()
        // Material's snackbar queue outlives the test before and its activity: it starts empty, as
        // in a new process
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredMethod("getInstance").also { it.isAccessible = true }.invoke(null)
            .let { manager -> listOf("currentSnackbar", "nextSnackbar").forEach { name -> manager.javaClass.getDeclaredField(name).also { it.isAccessible = true }.set(manager, null) } }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.findViewById<EditText?>(R.id.search_query) }!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        main.navController.navigate(SearchFragmentDirections.actionSearchFragmentToTripFragment(tripId = trip.id))
        waitFor { main.findViewById<EditText?>(R.id.title)?.takeIf { it.text.toString() == trip.name } }!!
        return main
    }

    private fun storedTrip(id: String) = users.getTrips().blockingGet().first { it.id == id }

    /** The rows of [list], laid out as on screen. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The row of [list] that shows [text]. */
    private fun row(list: RecyclerView, text: String) = rows(list).first { row ->
        ArrayList<View>().also { row.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
    }

    /** The callbacks of the touch helpers (swipe, drag) on [list], where the person's gestures end. */
    private fun touchCallbacks(list: RecyclerView) = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>()
        .map { helper -> ItemTouchHelper::class.java.getDeclaredField("mCallback").also { it.isAccessible = true }.get(helper) as ItemTouchHelper.Callback }

    @Test
    fun renameRefusesEmptyAndReservedNamesThenStoresTheNewName() {
        val trip = Trip("Beach run", null, emptyList(), Distance.ZERO)
        val main = open(trip)
        val title = main.findViewById<EditText>(R.id.title)
        fun rename(name: String) {
            title.setText(name)
            title.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        fun snackbarText() = main.window.decorView.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)
        fun snackbar(message: String?) = waitFor { snackbarText()?.text?.toString()?.takeIf { it.contains(message!!) } }

        rename("  ")
        assertNotNull(snackbar(EmptyTripNameError(main).message))
        // Material's queue holds a waiting snackbar only weakly, and a garbage collection can drop
        // it: the next error is shown after this one has gone
        waitFor { true.takeIf { snackbarText() == null } }
        rename("home")
        assertNotNull(snackbar(DuplicateTripNameError(main).message))
        assertEquals("Beach run", storedTrip(trip.id).name)
        rename("Coast road")
        assertEquals("Coast road", waitFor { storedTrip(trip.id).name.takeIf { it == "Coast road" } })
    }

    @Test
    fun swipingAStopAwayStoresTheTripWithoutIt() {
        val trip = Trip("Errands", null, listOf(Trip.Stop("Bakery", "1 Main St", GeoCoordinate(-37.81, 144.96)),
            Trip.Stop("Pier", "2 Bay Rd", GeoCoordinate(-37.86, 144.90))), Distance.ZERO)
        val main = open(trip)
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        val holder = list.getChildViewHolder(row(list, "Bakery"))
        // the swipe the person makes ends in the swipe helper's callback
        val swipe = touchCallbacks(list).first { (it.getMovementFlags(list, holder) shr 8) and 0xff != 0 }
        swipe.onSwiped(holder, ItemTouchHelper.LEFT)
        assertEquals(listOf("Pier"), waitFor { storedTrip(trip.id).stops.map { it.name }.takeIf { it.size == 1 } })
    }

    @Test
    fun deleteRowAfterConfirmationRemovesTheTripFromStorage() {
        val trip = Trip("Old route", null, emptyList(), Distance.ZERO)
        val main = open(trip)
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        val row = row(list, main.getString(R.string.trip_delete_trip_title))
        row.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(true, waitFor { users.getTrips().blockingGet().none { it.id == trip.id }.takeIf { it } })
    }

    @Test
    fun sendToCarMakesTheTripTheCurrentOne() {
        val trip = Trip("Market", null, emptyList(), Distance.ZERO)
        val main = open(trip)
        val send = main.findViewById<TextView>(R.id.button_send_to_car)
        send.performClick()
        assertEquals(main.getString(R.string.button_send_to_car_sent), waitFor { send.text.toString().takeIf { it == main.getString(R.string.button_send_to_car_sent) } })
        assertEquals("Market", users.getCurrentTrip().blockingGet().value?.trip?.name)
    }

    @Test
    fun addStopRowSearchesAndStoresTheChosenPlaceInTheTrip() {
        val trip = Trip("Coffee run", null, emptyList(), Distance.ZERO)
        val main = open(trip)
        row(main.findViewById(R.id.recyclerView), main.getString(R.string.trip_add_stop)).performClick()
        val query = waitFor { main.findViewById<EditText?>(R.id.search_query) }!!
        PositioningManager.getInstance().dataSource!!.onLocationUpdated(PositioningManager.LocationMethod.GPS,
            Location("test").also { it.latitude = -37.8136; it.longitude = 144.9631 })
        query.setText("espresso")
        waitFor { runCatching { row(main.findViewById(R.id.recyclerView), "Laneway Espresso") }.getOrNull() }!!.performClick()
        assertEquals(listOf("Laneway Espresso"), waitFor { storedTrip(trip.id).stops.map { it.name }.takeIf { it.isNotEmpty() } })
    }

    @Test
    fun draggingAStopBelowTheNextStoresTheNewOrder() {
        val trip = Trip("Errands", null, listOf(Trip.Stop("Bakery", "1 Main St", GeoCoordinate(-37.81, 144.96)),
            Trip.Stop("Pier", "2 Bay Rd", GeoCoordinate(-37.86, 144.90))), Distance.ZERO)
        val main = open(trip)
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        val bakery = list.getChildViewHolder(row(list, "Bakery"))
        // the drag the person makes: picked up, moved over the next stop, let go
        val drag = touchCallbacks(list).last { (it.getMovementFlags(list, bakery) shr 16) and 0xff != 0 }
        drag.onSelectedChanged(bakery, ItemTouchHelper.ACTION_STATE_DRAG)
        drag.onMove(list, bakery, list.getChildViewHolder(row(list, "Pier")))
        drag.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        drag.clearView(list, bakery)
        assertEquals(listOf("Pier", "Bakery"), waitFor { storedTrip(trip.id).stops.map { it.name }.takeIf { it.first() == "Pier" } })
    }

    @Test
    fun backFromAnEmptyTripDeletesIt() {
        val trip = Trip("Nothing yet", null, emptyList(), Distance.ZERO)
        val main = open(trip)
        main.findViewById<View>(R.id.button_back).performClick()
        assertEquals(true, waitFor { users.getTrips().blockingGet().none { it.id == trip.id }.takeIf { it } })
    }

    @Test
    fun parkedCarTripOffersReminderDurationsAndThenCountsDown() {
        val trip = Trip(Trip.NAME_CAR, null, listOf(Trip.Stop("Parked", "3 Car Park Ln", GeoCoordinate(-37.81, 144.96))), Distance.ZERO)
        val main = open(trip)
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        rows(list).filterIsInstance<Carousel>().first().getChildAt(0).performClick()
        assertNotNull(waitFor { rows(list).filterIsInstance<CountdownTimerView>().firstOrNull() })
    }
}
