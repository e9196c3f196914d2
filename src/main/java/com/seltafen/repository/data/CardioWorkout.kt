/*
 * Describes a cardio workout mapped from Firestore, and Gson also reads the heart-rate list under
 * target_hr. Each nullable field is parcelled as a presence int followed by its data. The Parcel
 * constructor reads the same layout in the same order.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

data class CardioWorkout(
    @get:PropertyName("title")
    @set:PropertyName("title") var title: String? = null,

    @get:PropertyName("duration")
    @set:PropertyName("duration") var duration: Int? = null,

    @get:PropertyName("durationv2")
    @set:PropertyName("durationv2") var durationV2: Int? = null,

    @field:SerializedName("target_hr")
    @get:PropertyName("target_hr")
    @set:PropertyName("target_hr") var targetHeartRate: List<Int>? = null

):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let{ if (it == 0) null else parcel.readInt()},
        parcel.readInt().let{ if (it == 0) null else parcel.readInt()},
        parcel.readInt().let{ if (it == 0) null else {
            mutableListOf<Int>().also { list -> repeat(parcel.readInt()){ list.add(parcel.readInt()) } }
        }},
    ) {}

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // A null duration writes only 0, while duration 30 writes 1 then 30. The matching let in
        // the constructor turns these back into null or the value.
        duration?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        durationV2?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        // The list is written as a flag, then its size, then each element. For example, [120, 150]
        // gives 1, 2, 120, 150, and null gives a single 0. Reading it back builds a mutable list
        // of that size.
        targetHeartRate?.let {
            parcel.writeInt(1);
            parcel.writeInt(it.size);
            it.forEach { parcel.writeInt(it) } } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<CardioWorkout> {
        override fun createFromParcel(parcel: Parcel) : CardioWorkout {
            return CardioWorkout(parcel)
        }

        override fun newArray(size: Int): Array<CardioWorkout?> {
            return arrayOfNulls(size)
        }
    }
}
