/*
 * Builds the navigation actions that leave the trip screen for the search, place and navigation
 * screens. Each companion function wraps its arguments in a private NavDirections holder. The
 * holder reports its action id and, on each getArguments call, writes its fields into a new Bundle
 * under fixed string keys, which the target screens must read by the same names. The private
 * constructor leaves the companion functions as the only entry points.
 */
package au.com.melneren.toyotalink.presentation.trip.view.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.search.data.model.ParcelableGeoCoordinate
import java.io.Serializable

class TripFragmentDirections private constructor() {
    /**
     * Data class, so two actions with equal trip id, category and coordinate compare equal.
     */
    private data class ActionTripFragmentToSearchFragment(
            val tripId: String?,
            val searchCategory: String?,
            val searchCenterCoordinate: ParcelableGeoCoordinate?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_tripFragment_to_searchFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("tripId", this.tripId)
            result.putString("searchCategory", this.searchCategory)
            // Stores the coordinate as Parcelable if its class implements Parcelable, otherwise as
            // Serializable. A null coordinate is still written under the key.
            if (Parcelable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java)) {
                result.putParcelable("searchCenterCoordinate", this.searchCenterCoordinate as
                        Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java)) {
                result.putSerializable("searchCenterCoordinate",
                        this.searchCenterCoordinate as Serializable?)
            } else {
                // Reached only if the coordinate type implements neither interface, so
                // getArguments fails instead of leaving the coordinate out.
                throw UnsupportedOperationException(ParcelableGeoCoordinate::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * returnToRootSearch defaults to false when the caller does not pass it.
     */
    private data class ActionTripFragmentToPlaceFragment(
            val mapObjectId: String?,
            val geoCoordinate: ParcelableGeoCoordinate?,
            val returnToRootSearch: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_tripFragment_to_placeFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("mapObjectId", this.mapObjectId)
            if (Parcelable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java)) {
                result.putParcelable("geoCoordinate", this.geoCoordinate as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java)) {
                result.putSerializable("geoCoordinate", this.geoCoordinate as Serializable?)
            } else {
                throw UnsupportedOperationException(ParcelableGeoCoordinate::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The boolean is always written, so the place screen gets false rather than a missing
            // key when the flag was not set.
            result.putBoolean("returnToRootSearch", this.returnToRootSearch)
            return result
        }
    }

    /**
     * travelMode is non-null, unlike the other actions' arguments, so this bundle always holds a
     * string for it.
     */
    private data class ActionTripFragmentToNavigationFragment(
            val travelMode: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_tripFragment_to_navigationFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("travelMode", this.travelMode)
            return result
        }
    }

    companion object {
        fun actionTripFragmentToSearchFragment(
                tripId: String?,
                searchCategory: String?,
                searchCenterCoordinate: ParcelableGeoCoordinate?
        ): NavDirections = ActionTripFragmentToSearchFragment(tripId, searchCategory,
                searchCenterCoordinate)

        /**
         * This default matches the holder's, so leaving out the flag here also puts false in the
         * bundle.
         */
        fun actionTripFragmentToPlaceFragment(
                mapObjectId: String?,
                geoCoordinate: ParcelableGeoCoordinate?,
                returnToRootSearch: Boolean = false
        ): NavDirections = ActionTripFragmentToPlaceFragment(mapObjectId, geoCoordinate,
                returnToRootSearch)

        fun actionTripFragmentToNavigationFragment(
            travelMode: String
        ): NavDirections = ActionTripFragmentToNavigationFragment(travelMode)
    }
}
