/*
 * Represents a named link that Firestore maps under the keys name and url and that Android can
 * pass between components as a Parcelable.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.firestore.PropertyName

data class Link(
    @get:PropertyName("name") @set:PropertyName("name")
    var name: String? = null,

    @get:PropertyName("url") @set:PropertyName("url")
    var url: String? = null,
) : Parcelable {
    /**
     * Writes name then url; createFromParcel must read them in that same order, since a Parcel
     * stores values by position, not by key.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(this@Link.name)
        writeString(this@Link.url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Link> {
            override fun createFromParcel(parcel: Parcel): Link = with(parcel) {
                Link(
                    name = readString(),
                    url = readString(),
                )
            }

            override fun newArray(size: Int): Array<Link?> = arrayOfNulls(size)
        }
    }
}
