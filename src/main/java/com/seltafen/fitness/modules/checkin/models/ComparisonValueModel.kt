/*
 * Holds a named pair of optional numbers with a unit and optional start and end colours, and turns
 * it into and out of an Android Parcel. Each nullable number and colour is written as a 0 or 1
 * presence flag, followed by the value only when the flag is 1. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.seltafen.fitness.modules.checkin.models

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.util.UnitUtils

data class ComparisonValueModel(val firestoreKey : String, val name: String?, val value1: Double?, val value2: Double? , val unitType:UnitUtils.UnitMap, val startColor: Int? = null, val endColor: Int? = null) : Parcelable{
    /**
     * Throws if the key or the unit name read back is null, and valueOf throws when the stored
     * name matches no UnitMap constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        UnitUtils.UnitMap.valueOf(parcel.readString()!!), if (parcel.readInt() == 0) null else parcel.readInt() ,
        if (parcel.readInt() == 0) null else parcel.readInt(),
       )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firestoreKey)
        parcel.writeString(name)
        value1?.let {
            parcel.writeInt(1);parcel.writeDouble(it)}?: run { parcel.writeInt(0) }
        value2?.let {
            parcel.writeInt(1);parcel.writeDouble(it)}?: run { parcel.writeInt(0) }
        parcel.writeString(unitType.name)
        startColor?.let {
            parcel.writeInt(1);parcel.writeInt(it)}?: run { parcel.writeInt(0) }
        endColor?.let {
            parcel.writeInt(1);parcel.writeInt(it)}?: run { parcel.writeInt(0) }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComparisonValueModel> {
        override fun createFromParcel(parcel: Parcel): ComparisonValueModel {
            return ComparisonValueModel(parcel)
        }

        override fun newArray(size: Int): Array<ComparisonValueModel?> {
            return arrayOfNulls(size)
        }
    }
}
