/*
 * Holds one pose entry of a check-in, built either from a loosely typed map or from a Parcel.
 * make() reads the "completed", "identifier" and "image_data" keys, and CREATOR reads fields in
 * the order writeToParcel writes them, so the two must change together.
 */
package com.seltafen.repository.platform.data.domain.checkin

import android.os.Parcel
import android.os.Parcelable

import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.stringify

data class FDPoseData(
    val completed: Boolean? = null,
    val identifier: String? = null,
    val imageData: String? = null
) : Parcelable {

    companion object {
        fun make(any: Any?): FDPoseData {
            // Any input that is not a map, including null, gives an instance with every field
            // null.
            val map = any as? Map<String, *> ?: return FDPoseData()
            return FDPoseData(
                completed = map["completed"].boolify(null),
                identifier = map["identifier"].stringify(null),
                imageData = map["image_data"].stringify(null)
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FDPoseData> = object : Parcelable.Creator<FDPoseData> {
            override fun createFromParcel(input: Parcel): FDPoseData {
                return FDPoseData(
                    completed = if (input.readInt() == 0) null else input.readInt() != 0,
                    identifier = input.readString(),
                    imageData = input.readString()
                )
            }

            override fun newArray(size: Int): Array<FDPoseData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null flag is written alone; otherwise a presence marker precedes the value
        if (completed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (completed) 1 else 0)
        }
        // The strings follow the flag in this order, so createFromParcel must read identifier
        // before imageData.
        out.writeString(identifier)
        out.writeString(imageData)
    }
}
