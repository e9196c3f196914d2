/*
 * Holds calendar settings mapped from Firestore, with masterName defaulting to true and weekTag
 * defaulting to WeekTag.LEGACY's value. The fields are parcelled in the order masterName,
 * weekStarts, weekTag, and the Parcel constructor reads them back in that order.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class CalConfig(
    @get:PropertyName("master_name")
    @set:PropertyName("master_name") var masterName: Boolean? = true,
    @get:PropertyName("week_starts")
    @set:PropertyName("week_starts")
    var weekStarts: String? = null,
    @get:PropertyName("week_tag")
    @set:PropertyName("week_tag")
    var weekTag: String? = WeekTag.LEGACY.value
) : Model(), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The inner writeInt(1) runs before the outer write. So a non-null masterName takes two
        // ints (true gives 1, 1; false gives 1, 0), and null takes a single 0. The Parcel
        // constructor reads the flag before the value.
        parcel.writeInt(masterName.let { if (it == null) 0 else { parcel.writeInt(1); if (it) 1 else 0 } })
        parcel.writeString(weekStarts)
        parcel.writeString(weekTag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalConfig> {
        override fun createFromParcel(parcel: Parcel): CalConfig {
            return CalConfig(parcel)
        }

        override fun newArray(size: Int): Array<CalConfig?> {
            return arrayOfNulls(size)
        }
    }
}
