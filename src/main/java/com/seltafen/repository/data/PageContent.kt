/*
 * Holds a content string and a title, stored in Firestore under the same names and passed between
 * Android components as a Parcelable. Both fields are nullable strings, so they are written
 * directly without presence flags.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

data class PageContent(

        @get:PropertyName("content")
        @set:PropertyName("content")
        var content: String? = null,

        @get:PropertyName("title")
        @set:PropertyName("title")
        var title: String? = null

) : Parcelable {
    /**
     * The read order must match writeToParcel: content first, then title, or the two values would
     * swap.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(content)
        writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageContent> = object : Parcelable.Creator<PageContent> {
            override fun createFromParcel(source: Parcel): PageContent = PageContent(source)
            override fun newArray(size: Int): Array<PageContent?> = arrayOfNulls(size)
        }
    }
}
