/*
 * Holds the arguments a place screen receives through Navigation. toBundle and fromBundle convert
 * them to and from a Bundle under the keys mapObjectId, geoCoordinate and returnToRootSearch, so
 * both sides must keep those key strings identical. A Bundle built by toBundle always holds all
 * three keys, so fromBundle can read it back even when both nullable values are null.
 */
package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import au.com.melneren.toyotalink.presentation.search.data.model.ParcelableGeoCoordinate

import java.io.Serializable

import kotlin.jvm.JvmStatic

data class PlaceFragmentArgs(
  val mapObjectId: String?,
  val geoCoordinate: ParcelableGeoCoordinate?,
  val returnToRootSearch: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("mapObjectId", this.mapObjectId)
    // ParcelableGeoCoordinate implements Parcelable, so this first branch is the one taken. A null
    // coordinate is stored as a null entry, and the key is still present.
    if (Parcelable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java)) {
      result.putParcelable("geoCoordinate", this.geoCoordinate as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java)) {
      result.putSerializable("geoCoordinate", this.geoCoordinate as Serializable?)
    } else {
      throw UnsupportedOperationException(ParcelableGeoCoordinate::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("returnToRootSearch", this.returnToRootSearch)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlaceFragmentArgs {
      // The class loader lets the Bundle rebuild ParcelableGeoCoordinate when it unparcels the
      // stored coordinate.
      bundle.classLoader = PlaceFragmentArgs::class.java.classLoader
      // The key must be present, but a stored null is accepted and yields a null mapObjectId.
      val __mapObjectId : String?
      if (bundle.containsKey("mapObjectId")) {
        __mapObjectId = bundle.getString("mapObjectId")
      } else {
        throw IllegalArgumentException("Required argument \"mapObjectId\" is missing and does not have an android:defaultValue")
      }
      // As with mapObjectId, a missing key throws, while a present key holding null gives a null
      // coordinate.
      val __geoCoordinate : ParcelableGeoCoordinate?
      if (bundle.containsKey("geoCoordinate")) {
        if (Parcelable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java) ||
                Serializable::class.java.isAssignableFrom(ParcelableGeoCoordinate::class.java)) {
          __geoCoordinate =
                  bundle.get("geoCoordinate") as ParcelableGeoCoordinate?
        } else {
          throw UnsupportedOperationException(ParcelableGeoCoordinate::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"geoCoordinate\" is missing and does not have an android:defaultValue")
      }
      // Unlike the other two arguments, this one is optional: a missing key falls back to false,
      // matching the constructor default.
      val __returnToRootSearch : Boolean
      if (bundle.containsKey("returnToRootSearch")) {
        __returnToRootSearch = bundle.getBoolean("returnToRootSearch")
      } else {
        __returnToRootSearch = false
      }
      return PlaceFragmentArgs(
              __mapObjectId,
              __geoCoordinate,
              __returnToRootSearch
      )
    }
  }
}
