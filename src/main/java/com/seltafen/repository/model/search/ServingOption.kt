/*
 * Holds a serving choice parsed by Moshi and sends it between Android components as a Parcelable
 * through a hand-made Creator.
 */
package com.seltafen.repository.model.search

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ServingOption(
    @Json(name = "id")
    val id: String,
    @Json(name = "label")
    val label: String,
    @Json(name = "serving_size")
    val servingSize: Double,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order matters: the Creator reads id, label, then servingSize in this same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        parcel.writeDouble(servingSize)
    }

    class Creator : Parcelable.Creator<ServingOption> {
        override fun createFromParcel(parcel: Parcel): ServingOption {
            return ServingOption(parcel.readString()!!, parcel.readString()!!, parcel.readDouble())
        }

        override fun newArray(size: Int): Array<ServingOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServingOption> = Creator()
    }

}
