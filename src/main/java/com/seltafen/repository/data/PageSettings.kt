/*
 * Holds two optional lists of Link, mapped to the Firestore fields "links" and "social_links", and
 * makes them parcelable. writeToParcel writes each list and the constructor rebuilds it through
 * Link.CREATOR, in the same order: otherLinks, then socialLinks.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

/**
 * The Kotlin name otherLinks differs from its stored Firestore name "links".
 */
data class PageSettings(

        @get:PropertyName("links")
        @set:PropertyName("links")
        var otherLinks: List<Link>? = null,

        @get:PropertyName("social_links")
        @set:PropertyName("social_links")
        var socialLinks: List<Link>? = null

) : Parcelable {
    // Each list is stored as a presence flag, then its size, then the links themselves
    constructor(source: Parcel) : this(
            if (source.readInt() == 0) null else List(source.readInt()) { Link.CREATOR.createFromParcel(source) },
            if (source.readInt() == 0) null else List(source.readInt()) { Link.CREATOR.createFromParcel(source) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Copying the list into a local lets the compiler smart-cast it and ensures that the size
        // written matches the elements iterated.
        val links = otherLinks
        if (links == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(links.size)
            for (link in links) {
                // Links are written inline with no type tag, so reading depends on Link.CREATOR.
                // An empty list writes 1 then 0 and reads back as an empty list, not null.
                link.writeToParcel(this, flags)
            }
        }
        val social = socialLinks
        if (social == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(social.size)
            for (link in social) {
                link.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageSettings> = object : Parcelable.Creator<PageSettings> {
            override fun createFromParcel(source: Parcel): PageSettings = PageSettings(source)
            override fun newArray(size: Int): Array<PageSettings?> = arrayOfNulls(size)
        }
    }
}
