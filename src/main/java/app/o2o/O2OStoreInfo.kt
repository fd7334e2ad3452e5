package app.o2o

import android.os.Parcel
import android.os.Parcelable

/** A store as an O2O store list shows it: the location its detail page opens with, and its maps navigation link. */
class O2OStoreInfo(val locationListData: LocationListData, val navigationUrl: String)

/** The store location handed to O2OStoreDetailFragment under "o2oStore". */
class LocationListData(val locationId: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(locationId)

    companion object CREATOR : Parcelable.Creator<LocationListData> {
        override fun createFromParcel(source: Parcel) = LocationListData(source.readInt())

        override fun newArray(size: Int) = arrayOfNulls<LocationListData>(size)
    }
}
