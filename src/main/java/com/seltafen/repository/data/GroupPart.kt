/*
 * Carries a group's time bounds (from, till) and its read, mute and write flags, mapped to
 * Firestore fields and passable between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the six fields in the same order: from, read, mute,
 * read_count, till, write. The parcel stores no field names, so any change to one order must be
 * made in the other.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

data class GroupPart(
    @get: PropertyName("from")
    @set: PropertyName("from")
    var from: Timestamp? = null,
    @get: PropertyName("read")
    @set: PropertyName("read")
    var read: Boolean? = null,
    @get: PropertyName("mute")
    @set: PropertyName("mute")
    var mute: Boolean? = null,
    @get: PropertyName("read_count")
    @set: PropertyName("read_count")
    var read_count: Int? = null,
    @get: PropertyName("till")
    @set: PropertyName("till")
    var till: Timestamp? = null,
    @get: PropertyName("write")
    @set: PropertyName("write")
    var write: Boolean? = null
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Timestamp is written as a nested Parcelable; writeParcelable also accepts null, and
        // readParcelable then gives back null.
        parcel.writeParcelable(from, flags)
        // For example, read = true writes 1 then 1, while read = null writes only 0, so the reader
        // must not consume a second int.
        if (read == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (read!!) 1 else 0)
        }

        if (mute == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (mute!!) 1 else 0)
        }

        if (read_count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(read_count!!)
        }

        parcel.writeParcelable(till, flags)

        if (write == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (write!!) 1 else 0)
        }
    }

    /**
     * Arguments are evaluated left to right, so the readInt calls consume each flag-then-value
     * pair in write order; any nonzero value reads as true.
     */
    companion object CREATOR : Parcelable.Creator<GroupPart> {
        override fun createFromParcel(parcel: Parcel): GroupPart {
            return GroupPart(
                parcel.readParcelable(GroupPart::class.java.classLoader),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readParcelable(GroupPart::class.java.classLoader),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<GroupPart?> {
            return arrayOfNulls(size)
        }
    }

}
