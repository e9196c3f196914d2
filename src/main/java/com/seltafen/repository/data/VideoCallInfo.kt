/*
 * Holds Firestore-mapped call details and writes them to a Parcel, storing each nullable Int as a
 * 0/1 presence flag plus its value and frequency as a string. createFromParcel must read the
 * fields in exactly the order writeToParcel writes them.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

data class VideoCallInfo(
    @get:PropertyName("duration") @set:PropertyName("duration") var duration: Int? = null,
    @get:PropertyName("frequency") @set:PropertyName("frequency") var frequency: String? = null,
    @get:PropertyName("includes_calls") @set:PropertyName("includes_calls") var includes_calls: Boolean = false,
    @get:PropertyName("num_sessions") @set:PropertyName("num_sessions") var num_sessions: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (duration == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(duration!!)
        }
        dest.writeString(frequency)
        // includes_calls is non-null, so it takes one int with no presence flag; adding a flag
        // here needs the same change in createFromParcel.
        dest.writeInt(if (includes_calls) 1 else 0)
        if (num_sessions == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(num_sessions!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoCallInfo> {
        override fun createFromParcel(parcel: Parcel): VideoCallInfo {
            // Arguments are evaluated left to right, giving duration, frequency, includes_calls
            // and num_sessions in write order.
            return VideoCallInfo(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<VideoCallInfo?> {
            return arrayOfNulls(size)
        }
    }
}
