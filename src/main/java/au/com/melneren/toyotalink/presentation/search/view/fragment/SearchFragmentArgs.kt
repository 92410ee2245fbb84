/*
 * Serializes and restores the search screen's three navigation arguments (trip id, search category
 * and centre coordinate) to and from an Android Bundle, under the argument names as keys. Both
 * directions check at runtime whether the coordinate type implements Parcelable or Serializable
 * and use the matching Bundle storage, or throw UnsupportedOperationException. The Bundle from
 * toBundle can be passed back to fromBundle to rebuild equal arguments.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import au.com.melneren.toyotalink.presentation.search.data.model.ParcelableGeoCoordinate
import java.io.Serializable

data class SearchFragmentArgs(
    val tripId: String?,
    val searchCategory: String?,
    val searchCenterCoordinate: ParcelableGeoCoordinate?,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("tripId", this.tripId)
        result.putString("searchCategory", this.searchCategory)
        // Parcelable is checked before Serializable, so a type implementing both is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java)) {
            result.putParcelable("searchCenterCoordinate",
                this.searchCenterCoordinate as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java)) {
            result.putSerializable("searchCenterCoordinate",
                this.searchCenterCoordinate as Serializable?)
        } else {
            throw UnsupportedOperationException(ParcelableGeoCoordinate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            // Setting the class loader lets the Bundle rebuild the app's coordinate type when it
            // was parcelled, instead of using a loader that cannot see app classes.
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            val tripId: String?
            if (bundle.containsKey("tripId")) {
                tripId = bundle.getString("tripId")
            } else {
                throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
            }

            val searchCategory: String?
            if (bundle.containsKey("searchCategory")) {
                searchCategory = bundle.getString("searchCategory")
            } else {
                throw IllegalArgumentException("Required argument \"searchCategory\" is missing and does not have an android:defaultValue")
            }

            val searchCenterCoordinate: ParcelableGeoCoordinate?
            if (bundle.containsKey("searchCenterCoordinate")) {
                if (Parcelable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java) || Serializable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java)) {
                    // One untyped read works for both storage forms, since get returns whichever
                    // object was stored under the key.
                    searchCenterCoordinate = bundle.get("searchCenterCoordinate") as ParcelableGeoCoordinate?
                } else {
                    throw UnsupportedOperationException(ParcelableGeoCoordinate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"searchCenterCoordinate\" is missing and does not have an android:defaultValue")
            }

            return SearchFragmentArgs(tripId, searchCategory, searchCenterCoordinate)
        }
    }
}
