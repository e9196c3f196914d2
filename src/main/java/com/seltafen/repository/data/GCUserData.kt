/*
 * Holds three optional strings, mode, src and status. The same key names are used for Moshi JSON
 * through the field annotations and for Firestore through the getter and setter annotations. The
 * class is Parcelable, and CREATOR builds instances through the Parcel constructor.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName
import com.squareup.moshi.Json

data class GCUserData(
      @field:Json(name = "mode")
        @get:PropertyName("mode") @set:PropertyName("mode")
        var mode:String? = null,

      @field:Json(name = "src")
        @get:PropertyName("src") @set:PropertyName("src")
        var src:String? = null,
      @field:Json(name = "status")
        @get:PropertyName("status") @set:PropertyName("status")
        var status:String? = null
):  Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GCUserData> = object : Parcelable.Creator<GCUserData> {
            override fun createFromParcel(source: Parcel): GCUserData = GCUserData(source)
            override fun newArray(size: Int): Array<GCUserData?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; swapping either side would
     * put values into the wrong properties.
     */
    constructor(source: Parcel) : this(
        mode = source.readString(),
        src = source.readString(),
        status = source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mode)
        dest.writeString(src)
        dest.writeString(status)
    }
}
