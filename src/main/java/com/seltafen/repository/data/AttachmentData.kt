/*
 * Describes an attachment by identifier, base path, size, aspect ratio, inline image data and
 * duration, read from Firestore and Gson under the same keys. The Parcel format writes a flag int
 * before each nullable number so that null survives the round trip. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

data class AttachmentData(
    @get:PropertyName("completed") @set:PropertyName("completed")
    @SerializedName("completed") var completed: Boolean = true,
    @get:PropertyName("identifier") @set:PropertyName("identifier")
    @SerializedName("identifier") var identifier: String? = null,
    @get:PropertyName("base_path") @set:PropertyName("base_path")
    @SerializedName("base_path") var base_path: String? = null,
    @get:PropertyName("size") @set:PropertyName("size") @SerializedName("size") var size: Long? = null,
    @get:PropertyName("aspect") @set:PropertyName("aspect") @SerializedName("aspect") var aspect: Float = 0.68f,
    @get:PropertyName("imageData") @set:PropertyName("imageData") @SerializedName("imageData") var imageData: String? = null,
    @get:PropertyName("duration") @set:PropertyName("duration") @SerializedName("duration") var duration: Int? = null
) : Parcelable {

    /**
     * Completed travels as an int, where nonzero means true. For size and duration, a leading 0
     * means null; otherwise the value follows, so a size of 2048 is written as 1 and then 2048.
     */
    constructor(source: Parcel) : this(
        source.readInt() != 0,
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readLong(),
        source.readFloat(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt((if (completed) 1 else 0))
        dest.writeString(identifier)
        dest.writeString(base_path)
        // The !! cannot throw here because null took the other branch; it is needed because Kotlin
        // does not smart-cast a mutable property.
        if (size == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(size!!)
        }
        dest.writeFloat(aspect)
        dest.writeString(imageData)
        if (duration == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(duration!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentData> = object : Parcelable.Creator<AttachmentData> {
            override fun createFromParcel(source: Parcel): AttachmentData = AttachmentData(source)
            override fun newArray(size: Int): Array<AttachmentData?> = arrayOfNulls(size)
        }
    }
}
