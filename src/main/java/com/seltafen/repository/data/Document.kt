/*
 * Describes a stored file by its name, url, s3Path and type strings, mapped from Firestore and
 * passed between Android components as a Parcelable. A parcel is read back strictly in the order
 * it was written, so writeToParcel and createFromParcel must keep the same field order.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

data class Document(

    @get:PropertyName("name")
    val name: String = "",

    @get:PropertyName("url")
    val url: String = "",

    @get:PropertyName("s3Path")
    val s3Path: String = "",

    @get:PropertyName("type")
    val type: String = "",

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(s3Path)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Document> {
        override fun createFromParcel(parcel: Parcel): Document {
            // The four reads feed the constructor positionally. The !! operator throws if a null
            // was written, which the non-null fields here rule out.
            return Document(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<Document?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Document> = Creator()
    }
}
