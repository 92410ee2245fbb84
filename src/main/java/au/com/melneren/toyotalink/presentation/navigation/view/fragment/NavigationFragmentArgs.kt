/*
 * Holds the one required travelMode string for the navigation fragment. It writes the value into a
 * Bundle under the key "travelMode" and reads it back, rejecting a missing key or a null value.
 */
package au.com.melneren.toyotalink.presentation.navigation.view.fragment

import android.os.Bundle

import androidx.navigation.NavArgs

data class NavigationFragmentArgs(
  val travelMode: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("travelMode", this.travelMode)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NavigationFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read from it.
      bundle.setClassLoader(NavigationFragmentArgs::class.java.classLoader)
      val __travelMode : String?
      if (bundle.containsKey("travelMode")) {
        __travelMode = bundle.getString("travelMode")
        // A present key holding null fails in the same way as a missing key, so a built instance
        // always has a non-null travelMode.
        if (__travelMode == null) {
          throw IllegalArgumentException("Argument \"travelMode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"travelMode\" is missing and does not have an android:defaultValue")
      }
      return NavigationFragmentArgs(__travelMode)
    }
  }
}
