/*
 * Carries one measurement (display name, optional value and target, unit, storage key and an
 * optional flag) and parcels it field by field. Each nullable field is preceded by a 0 or 1
 * presence flag. The Parcel constructor reads in the same order writeToParcel writes, so both must
 * change together.
 */
package com.seltafen.fitness.modules.checkin.models

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.util.UnitUtils

data class MeasurementModel(val displayName: String?, val value: Double?, val unitType:UnitUtils.UnitMap, val firestoreKey : String, val target: Double? = 0.0, val optional : Boolean? = true) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        UnitUtils.UnitMap.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        value?.let {
            parcel.writeInt(1);parcel.writeDouble(it)}?: run { parcel.writeInt(0) }
        parcel.writeString(unitType.name)
        parcel.writeString(firestoreKey)
        target?.let {
            parcel.writeInt(1);parcel.writeDouble(it)}?: run { parcel.writeInt(0) }
        // The optional flag takes two ints: the presence flag, then 1 for true or 0 for false. For
        // example, false is written as 1, 0 and read back as false.
        optional?.let { parcel.writeInt(1);parcel.writeInt(if (it) 1 else 0) } ?: run { parcel.writeInt(0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeasurementModel> {
        override fun createFromParcel(parcel: Parcel): MeasurementModel {
            return MeasurementModel(parcel)
        }

        override fun newArray(size: Int): Array<MeasurementModel?> {
            return arrayOfNulls(size)
        }
    }
}
