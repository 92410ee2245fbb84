package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.Manifest
import android.location.Location
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.repository.SimpleDataStore
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.view.activity.MainActivity
import com.here.android.mpa.common.PositioningManager
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import replacement.ReplacementServer
import java.time.Duration

/**
 * The search sheet of the main screen on the replacement server's places.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun servers() {
            val base = ReplacementServer.start()
            System.setProperty("FILESTORE_BASE_URL", base)
            System.setProperty("HERE_REST_BASE_URL", base + "v1/")
        }
    }

    private fun <T> waitFor(value: () -> T?): T? {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            value()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun RecyclerView.texts(): List<String> {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return (0 until childCount).flatMap { i ->
            val row = getChildAt(i)
            listOfNotNull(row.findViewById<TextView?>(R.id.title)?.text?.toString(), (row as? TextView)?.text?.toString())
        }
    }

    private fun typeAndFind(typed: String, title: String): Boolean {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        val settings = Application.kodein.direct.instance<SimpleDataStore>()
        settings.put("versionOfTermsAndCondition", "1.0")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val query = waitFor { main.findViewById<EditText?>(R.id.search_query) }!!
        // the map comes up after the sheet; a person types once it shows
        PositioningManager.getInstance().dataSource!!.onLocationUpdated(PositioningManager.LocationMethod.GPS,
            Location("test").also { it.latitude = -37.8136; it.longitude = 144.9631 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        query.setText(typed)
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        return waitFor { list.texts().takeIf { rows -> rows.any { it.contains(title) } } } != null
    }

    @Test
    fun typedQueryListsTheMatchingPlaces() {
        assertTrue(typeAndFind("espresso", "Laneway Espresso"))
    }

    @Test
    fun typedCategoryNameListsThePlacesOfThatCategory() {
        assertTrue(typeAndFind("Accommodation", "Swanston Hotel"))
    }
}
