/*
 * Holds four nutrient values as doubles, mapped to Firestore under fixed property names and passed
 * between Android components as a Parcelable. writeToParcel writes calories, carbs, fat and
 * protein in that order, and CREATOR reads them back positionally into the constructor in the same
 * order, so both must change together. parse builds an instance from a loosely typed map.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.platform.data.common.doublify
import com.google.firebase.firestore.PropertyName

data class Macros(
    @get:PropertyName("calories")
    @set:PropertyName("calories")
    var calories: Double = 0.0,
    @get:PropertyName("carbs")
    @set:PropertyName("carbs")
    var carbs: Double = 0.0,
    @get:PropertyName("fat")
    @set:PropertyName("fat")
    var fat: Double = 0.0,
    @get:PropertyName("protein")
    @set:PropertyName("protein")
    var protein: Double = 0.0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(calories)
        out.writeDouble(carbs)
        out.writeDouble(fat)
        out.writeDouble(protein)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Macros> = object : Parcelable.Creator<Macros> {
            override fun createFromParcel(parcel: Parcel) =
                Macros(parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble())

            override fun newArray(size: Int) = arrayOfNulls<Macros?>(size)
        }

        /**
         * Returns null unless the input is a Map; any key whose doublify result is null becomes
         * 0.0, so an empty map yields all zeros.
         */
        fun parse(any: Any?): Macros? {
            val it = any as? Map<String, Any> ?: return null
            return Macros(
                calories = it["calories"].doublify() ?: 0.0,
                carbs = it["carbs"].doublify() ?: 0.0,
                fat = it["fat"].doublify() ?: 0.0,
                protein = it["protein"].doublify() ?: 0.0
            )
        }
    }
}
