/*
 * Carries one stats tab's range type, title and yyyyMMdd start and end dates, and writes them to a
 * Parcel as four strings in a fixed order.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class StatsTabModel(
    val tabType: StatsRangeType,
    val tabTitle: String,
    val tabStartDate: String,
    val tabEndDate: String
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; an unknown enum name makes
     * valueOf throw, and a null string fails the !! check.
     */
    constructor(parcel: Parcel) : this(
        StatsRangeType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabType.name)
        parcel.writeString(tabTitle)
        parcel.writeString(tabStartDate)
        parcel.writeString(tabEndDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatsTabModel> {
        override fun createFromParcel(parcel: Parcel): StatsTabModel {
            return StatsTabModel(parcel)
        }

        override fun newArray(size: Int): Array<StatsTabModel?> {
            return arrayOfNulls(size)
        }
    }

}
