/*
 * Groups a list of AdjustmentTuple values, extends Model and is Parcelable. writeToParcel writes
 * the list size and then each tuple. CREATOR reads that size and rebuilds that many tuples through
 * AdjustmentTuple.CREATOR, so the two sides must stay in step. toFirebaseMap turns each tuple into
 * its map form.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model

data class GroupAdjustment(
    val adjustments: List<AdjustmentTuple>
): Model(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupAdjustment> {
            // The count comes first. For example, a stored 2 triggers two tuple reads from the
            // same parcel, consuming exactly what writeToParcel wrote.
            override fun createFromParcel(parcel: Parcel): GroupAdjustment {
                val size = parcel.readInt()
                val adjustments = ArrayList<AdjustmentTuple>(size)
                repeat(size) {
                    adjustments.add(AdjustmentTuple.CREATOR.createFromParcel(parcel))
                }
                return GroupAdjustment(adjustments)
            }

            override fun newArray(size: Int): Array<GroupAdjustment?> = arrayOfNulls(size)
        }

        /**
         * Returns null for an empty list, so callers get no group at all rather than an empty one.
         */
        fun makeGroupAdjustment(values: List<AdjustmentTuple>): GroupAdjustment? {
            if(values.isEmpty()) return null
            return GroupAdjustment(values)
        }
    }

    /**
     * Returns null when there are no adjustments, since the primary constructor still accepts an
     * empty list. Otherwise it returns one map per tuple, in list order.
     */
    fun toFirebaseMap(): List<Map<String, Int>>? {
        val map = adjustments.map { it.toFirebaseMap() }
        if(map.isEmpty()) return null
        return map
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(adjustments.size)
        adjustments.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

}
