/*
 * Wraps a map of string keys to AdjustmentTuple values. It can be flattened into plain integer
 * lists with toFirebaseMap, or written to and read from a Parcel. The parcel holds the entry
 * count, then each key string followed by that entry's tuple, in the same order on both sides.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model

data class SetAdjustmentMap(var map: HashMap<String, AdjustmentTuple>) : Model(), Parcelable {

    companion object {
        /**
         * An empty map yields null rather than an empty wrapper, so callers must handle the null
         * result.
         */
        fun makeAdjustmentMap(mapValue: HashMap<String, AdjustmentTuple>): SetAdjustmentMap? {
            return if (mapValue.isEmpty()) {
                null
            } else {
                SetAdjustmentMap(mapValue)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SetAdjustmentMap> = object : Parcelable.Creator<SetAdjustmentMap> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel?): SetAdjustmentMap {
                val mapSize = source!!.readInt()
                // Keys are typed as nullable because readString can return null, and the map is
                // then cast to non-null keys without any check.
                val map = hashMapOf<String?, AdjustmentTuple>()
                for (i in 0 until mapSize) {
                    // The tuple is read straight after its key, in the same order that
                    // writeToParcel writes them.
                    map[source.readString()] = AdjustmentTuple.CREATOR.createFromParcel(source)
                }
                return SetAdjustmentMap(map as HashMap<String, AdjustmentTuple>)
            }

            override fun newArray(size: Int): Array<SetAdjustmentMap?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun toFirebaseMap(): Map<String, List<Int>> {
        val fbMap = hashMapOf<String, List<Int>>()
        for ((key, value) in map.entries) {
            // Each entry becomes a two-element list with originalValue at index 0 and targetValue
            // at index 1.
            fbMap[key] = listOf(value.originalValue, value.targetValue)
        }

        return fbMap
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(map.size)
            for ((key, value) in map.entries) {
                writeString(key)
                value.writeToParcel(dest, flags)
            }
        }
    }
}
