/*
 * Holds the trip id passed to the trip screen, writing it into a Bundle under "tripId" and reading
 * it back; fromBundle needs that key present.
 */
package au.com.melneren.toyotalink.presentation.trip.view.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class TripFragmentArgs(
        val tripId: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("tripId", this.tripId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TripFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = TripFragmentArgs::class.java.classLoader
            val __tripId : String?
            if (bundle.containsKey("tripId")) {
                __tripId = bundle.getString("tripId")
            } else {
                // Only a missing key throws; a key stored with a null value passes and yields a
                // null tripId.
                throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
            }
            return TripFragmentArgs(__tripId)
        }
    }
}
