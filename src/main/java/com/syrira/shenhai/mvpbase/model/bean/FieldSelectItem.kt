package com.syrira.shenhai.mvpbase.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A chosen time slot. It travels between screens in a parcelable list, and equality matters
 * because the code removes a slot by building an equal one.
 */
data class FieldSelectItem(
        val appStartTime: String = "",
        val appEndTime: String = ""
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appStartTime)
        parcel.writeString(appEndTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FieldSelectItem> {
        override fun createFromParcel(parcel: Parcel): FieldSelectItem = FieldSelectItem(parcel)

        override fun newArray(size: Int): Array<FieldSelectItem?> = arrayOfNulls(size)
    }
}
