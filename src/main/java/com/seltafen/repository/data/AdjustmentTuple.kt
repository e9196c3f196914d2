/*
 * Holds an original and a target integer, passes them between Android components as a Parcel, and
 * writes them to a short-keyed map for Firebase. makeTuple builds a tuple from a two-element list
 * and passes the target through toBodyPartTargetValueByThreshold with the original value.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.seltafen.repository.util.toBodyPartTargetValueByThreshold

data class AdjustmentTuple(
    var originalValue: Int,
    var targetValue: Int
) : Model(), Parcelable {

    /**
     * Keys are the single letters "o" and "t", so anything reading this map back must use the same
     * keys.
     */
    fun toFirebaseMap(): MutableMap<String, Int> {
        val map = HashMap<String, Int>()
        map["o"] = originalValue
        map["t"] = targetValue
        return map
    }

    /**
     * Positive when the target is above the original; for example, 70 to 75 gives 5.
     */
    fun delta() = targetValue - originalValue

    /**
     * Reads in the same order that writeToParcel writes: original, then target.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(originalValue)
        parcel.writeInt(targetValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdjustmentTuple> = object : Parcelable.Creator<AdjustmentTuple> {
            override fun createFromParcel(parcel: Parcel): AdjustmentTuple {
                return AdjustmentTuple(parcel)
            }

            override fun newArray(size: Int): Array<AdjustmentTuple?> {
                return arrayOfNulls(size)
            }
        }

        fun makeTuple(values: List<Int>): AdjustmentTuple? {
            // Any list without exactly two values yields null rather than a partial tuple.
            if (values.size != 2) return null
            return AdjustmentTuple(values[0], values[1].toBodyPartTargetValueByThreshold(values[0]))
        }

    }
}
