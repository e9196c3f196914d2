/*
 * Holds a Firestore-mapped call plan and flattens it to a Parcel by hand. writeToParcel writes
 * each nullable Int or Boolean as a presence flag (0 or 1) followed by its value, and writes
 * frequency as a string. createFromParcel reads the values back in the same order, so the two
 * methods must change together.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

data class VideoCall(
        @get:PropertyName("duration") @set:PropertyName("duration") var duration: Int? = 0,
        @get:PropertyName("frequency") @set:PropertyName("frequency") var frequency: String? = null,
        @get:PropertyName("includes_calls") @set:PropertyName("includes_calls") var includesCalls: Boolean? = null,
        @get:PropertyName("num_sessions") @set:PropertyName("num_sessions") var numSessions: Int? = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A duration of 30 writes 1 then 30, while null writes only 0.
        if (duration == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(duration!!)
        }
        dest.writeString(frequency)
        if (includesCalls == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (includesCalls!!) 1 else 0)
        }
        if (numSessions == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(numSessions!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoCall> {
        override fun createFromParcel(parcel: Parcel): VideoCall {
            // Kotlin evaluates these arguments left to right, so the reads follow the write order.
            return VideoCall(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<VideoCall?> {
            return arrayOfNulls(size)
        }
    }
}
