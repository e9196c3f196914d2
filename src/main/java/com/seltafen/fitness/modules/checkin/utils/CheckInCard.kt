/*
 * Holds one check-in card's display data and round-trips it through an Android Parcel via CREATOR.
 */
package com.seltafen.fitness.modules.checkin.utils

import android.os.Parcel
import android.os.Parcelable

data class CheckInCard(
    var status: CheckInState,
    var targetTag: String,
    var title: String,
    val desc: String,
    val clickable: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel, and the Boolean goes out as 1
     * or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status.name)
        out.writeString(targetTag)
        out.writeString(title)
        out.writeString(desc)
        out.writeInt(if (clickable) 1 else 0)
    }

    class Creator : Parcelable.Creator<CheckInCard> {
        /**
         * status travels by its enum name, so a name that is not a CheckInState constant makes
         * valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel) = CheckInCard(
            CheckInState.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<CheckInCard?>(size)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CheckInCard> = Creator()
    }
}
