/*
 * Describes one media item of a recipe as a type string and a URL string, stored in Firestore
 * under "type" and "url". It is parcelled as those two strings in that order. Both fields are
 * non-null with empty defaults, so every parameter has a default and Firestore can build an
 * instance without arguments.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

data class RecipesMedia(@get:PropertyName("type")
                        @set:PropertyName("type")
                        var type: String = "",
                        @get:PropertyName("url")
                        @set:PropertyName("url")
                        var urls: String = "") : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipesMedia> = Creator()
    }

    class Creator : Parcelable.Creator<RecipesMedia> {
        override fun createFromParcel(parcel: Parcel): RecipesMedia {
            // The !! holds because writeToParcel writes only the non-null fields, so both strings
            // are present in the same order.
            return RecipesMedia(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RecipesMedia?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(this@RecipesMedia.type)
            writeString(this@RecipesMedia.urls)
        }
    }
}
