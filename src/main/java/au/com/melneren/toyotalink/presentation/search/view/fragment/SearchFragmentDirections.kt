/*
 * Builds the navigation directions that take the search screen to a place, trip or navigation
 * destination. Each private data class pairs one action id with a Bundle of its arguments, and the
 * companion factories are the only way to create them, so callers see only NavDirections. The
 * Bundle keys written here are the names the destinations must read back, so renaming one side
 * alone breaks argument passing.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.search.data.model.ParcelableGeoCoordinate
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated, and only its companion factories
 * are used.
 */
class SearchFragmentDirections private constructor() {
    private data class ActionSearchFragmentToPlaceFragment(
        val mapObjectId: String?, val geoCoordinate:
        ParcelableGeoCoordinate?, val returnToRootSearch: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_searchFragment_to_placeFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("mapObjectId", this.mapObjectId)
                // The check is made on the declared class, not on the value, so a null
                // geoCoordinate takes the same branch and is stored as null under "geoCoordinate".
                if (Parcelable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java)) {
                    result.putParcelable("geoCoordinate", this.geoCoordinate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java)) {
                    result.putSerializable("geoCoordinate", this.geoCoordinate as Serializable?)
                } else {
                    // Reached only if the class implements neither interface, in which case every
                    // call to getArguments throws.
                    throw UnsupportedOperationException(ParcelableGeoCoordinate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Always written, so the destination receives false when the caller omitted the
                // flag.
                result.putBoolean("returnToRootSearch", this.returnToRootSearch)
                return result
            }
    }

    private data class ActionSearchFragmentToTripFragment(
        val tripId: String?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_searchFragment_to_tripFragment

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("tripId", this.tripId)
                return result
            }
    }

    private data class ActionSearchFragmentToNavigationFragment(
        val travelMode: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_searchFragment_to_navigationFragment

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                // Unlike the id arguments, travelMode is non-nullable, so this key always holds a
                // string.
                result.putString("travelMode", this.travelMode)
                return result
            }
    }

    companion object {
        /**
         * Defaults here mirror the data class, so callers may omit returnToRootSearch.
         */
        fun actionSearchFragmentToPlaceFragment(
            mapObjectId: String?,
            geoCoordinate: ParcelableGeoCoordinate?,
            returnToRootSearch: Boolean = false
        ): NavDirections = ActionSearchFragmentToPlaceFragment(mapObjectId, geoCoordinate, returnToRootSearch)

        fun actionSearchFragmentToTripFragment(tripId: String?): NavDirections
                = ActionSearchFragmentToTripFragment(tripId)

        fun actionSearchFragmentToNavigationFragment(travelMode: String): NavDirections
                = ActionSearchFragmentToNavigationFragment(travelMode)
    }
}
