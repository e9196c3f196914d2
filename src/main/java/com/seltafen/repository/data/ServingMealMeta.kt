/*
 * Wraps one nullable factor, mapped to the Firestore field factor, and lets it pass through
 * Android Parcels.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

class ServingMealMeta(
    @get:PropertyName("factor")
    @set:PropertyName("factor")
    var factor :Double? = null
): Model(), Parcelable{

    /**
     * Reads an int flag first; 0 means factor was null, and otherwise the next double is the
     * value, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble())

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For null, only flag 0 is written, so the reader knows not to consume a double.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (factor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(factor!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<ServingMealMeta> {
        override fun createFromParcel(parcel: Parcel): ServingMealMeta {
            return ServingMealMeta(parcel)
        }

        override fun newArray(size: Int): Array<ServingMealMeta?> {
            return arrayOfNulls(size)
        }
    }
}
