package com.torlanix.data.model.layout

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a layout template (a banner or block the shop places on a page) leads: a target type and
 * its value (a URL, a package name, or an id for the target's page).
 */
data class TargetInfo(val targetType: String?, val targetProperty: String?)

/**
 * One layout template of a page and the target it opens.
 */
data class LayoutTemplateData(val targetInfo: TargetInfo?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (targetInfo == null) 0 else 1)
        targetInfo?.let {
            dest.writeString(it.targetType)
            dest.writeString(it.targetProperty)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LayoutTemplateData> {
            override fun createFromParcel(source: Parcel) = LayoutTemplateData(
                if (source.readInt() == 0) null else TargetInfo(source.readString(), source.readString()),
            )

            override fun newArray(size: Int) = arrayOfNulls<LayoutTemplateData>(size)
        }
    }
}
