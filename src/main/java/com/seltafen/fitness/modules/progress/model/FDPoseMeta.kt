/*
 * Parcels an identifier with a string map by writing the identifier, then the entry count, then
 * each key followed by its value; createFromParcel reads back in exactly that order.
 */
package com.seltafen.fitness.modules.progress.model

import android.os.Parcel
import android.os.Parcelable

data class FDPoseMeta(
    val identifier: String,
    val map: HashMap<String, String>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        dest.writeInt(map.size)
        for ((key, value) in map){
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FDPoseMeta> {
        override fun createFromParcel(parcel: Parcel): FDPoseMeta {
            val identifier = parcel.readString()
            val size = parcel.readInt()
            // Presizing with the read count avoids rehashing; a count of 0 yields an empty map.
            val map = HashMap<String, String>(size)
            for (i in 0 until size){
                // The key is read before its value to match the write order, and either !! throws
                // if a string reads back null.
                map[parcel.readString()!!] = parcel.readString()!!
            }
            return FDPoseMeta(identifier!!, map)
        }

        override fun newArray(size: Int): Array<FDPoseMeta?> {
            return arrayOfNulls(size)
        }
    }
}
