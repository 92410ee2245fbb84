/*
 * Lets a GeoCoordinate travel inside an Android Parcel. writeToParcel writes latitude, longitude
 * and altitude as three doubles, and CREATOR calls the Parcel constructor, which reads them back
 * in that same order.
 */
package au.com.melneren.toyotalink.presentation.search.data.model

import android.os.Parcel
import android.os.Parcelable

import au.com.melneren.toyotalink.domain.data.model.geo.GeoCoordinate

class ParcelableGeoCoordinate : GeoCoordinate, Parcelable {

    constructor(latitude: Double, longitude: Double, altitude: Double) : super(
        latitude,
        longitude,
        altitude
    )

    /**
     * The reads must follow the write order in writeToParcel, because a Parcel has no field names;
     * reordering either side would silently swap coordinates.
     */
    constructor(source: Parcel) : this(
        source.readDouble(),
        source.readDouble(),
        source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeDouble(altitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableGeoCoordinate> =
            object : Parcelable.Creator<ParcelableGeoCoordinate> {
                override fun createFromParcel(source: Parcel): ParcelableGeoCoordinate =
                    ParcelableGeoCoordinate(source)

                override fun newArray(size: Int): Array<ParcelableGeoCoordinate?> =
                    arrayOfNulls(size)
            }
    }
}
