/*
 * Carries three float values under the JSON keys lg, md and sm, read through Moshi field names and
 * passed between Android components as a Parcelable.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ExploreDataItemColumn(
    @field:Json(name = "lg")
    var lg: Float,
    @field:Json(name = "md")
    var md: Float,
    @field:Json(name = "sm")
    var sm: Float
) : Parcelable {
    /**
     * Reads the floats in the order writeToParcel writes them (lg, md, sm); changing one order
     * without the other silently swaps values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(lg)
        parcel.writeFloat(md)
        parcel.writeFloat(sm)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExploreDataItemColumn> {
        override fun createFromParcel(parcel: Parcel): ExploreDataItemColumn {
            return ExploreDataItemColumn(parcel)
        }

        override fun newArray(size: Int): Array<ExploreDataItemColumn?> {
            return arrayOfNulls(size)
        }
    }
}
