/*
 * Builds the NavDirections the place screen uses to move to the trip, search or navigation screen.
 * Each private data class pairs an action id from R with a new Bundle of its arguments, built on
 * every getArguments call. The companion factories are the only way to create them, and they
 * return the NavDirections interface.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.presentation.search.data.model.ParcelableGeoCoordinate

import java.io.Serializable

class PlaceFragmentDirections private constructor() {
  /**
   * Being a data class, two directions with equal tripId values compare equal.
   */
  private data class ActionPlaceFragmentToTripFragment(
    val tripId: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_placeFragment_to_tripFragment

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        // A null tripId is still written, so the key exists in the Bundle with a null value.
        result.putString("tripId", this.tripId)
        return result
      }
  }

  private data class ActionPlaceFragmentToSearchFragment(
    val tripId: String?,
    val searchCategory: String?,
    val searchCenterCoordinate: ParcelableGeoCoordinate?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_placeFragment_to_searchFragment

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putString("tripId", this.tripId)
        result.putString("searchCategory", this.searchCategory)
        // ParcelableGeoCoordinate implements Parcelable, so this branch runs. tripId,
        // searchCategory and the coordinate are each written even when null.
        if (Parcelable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java)) {
          result.putParcelable("searchCenterCoordinate", this.searchCenterCoordinate as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java)) {
          result.putSerializable("searchCenterCoordinate",
              this.searchCenterCoordinate as Serializable?)
        } else {
          throw UnsupportedOperationException(ParcelableGeoCoordinate::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * travelMode is non-null here, so the resulting Bundle always holds a string under travelMode.
   */
  private data class ActionPlaceFragmentToNavigationFragment(
    val travelMode: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_placeFragment_to_navigationFragment

    override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putString("travelMode", this.travelMode)
        return result
      }
  }

  companion object {
    /**
     * Each factory hides its private class, so callers depend only on the NavDirections interface.
     */
    fun actionPlaceFragmentToTripFragment(tripId: String?): NavDirections =
        ActionPlaceFragmentToTripFragment(tripId)

    fun actionPlaceFragmentToSearchFragment(
      tripId: String?,
      searchCategory: String?,
      searchCenterCoordinate: ParcelableGeoCoordinate?
    ): NavDirections = ActionPlaceFragmentToSearchFragment(tripId, searchCategory,
        searchCenterCoordinate)

    fun actionPlaceFragmentToNavigationFragment(travelMode: String): NavDirections =
        ActionPlaceFragmentToNavigationFragment(travelMode)
  }
}
