/*
 * Holds a Macros value and a level, both nullable, which Firestore maps through PropertyName keys
 * and which can be passed through a Parcel. Each field is written as an int presence flag, 0 for
 * null, and its data follows only when it is present; CREATOR reads them back in the same order.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

data class MiscBMR(
    @get:PropertyName("macros") @set:PropertyName("macros") var macros: Macros? = null,
    @get:PropertyName("level") @set:PropertyName("level") var level: Int? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MiscBMR> = object : Parcelable.Creator<MiscBMR> {
            override fun createFromParcel(parcel: Parcel) = MiscBMR(
                when (parcel.readInt()) {
                    0 -> null
                    else -> Macros.CREATOR.createFromParcel(parcel)
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<MiscBMR>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        when (macros == null) {
            true -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                macros?.writeToParcel(parcel, i)
            }
        }
        when (level == null) {
            true -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // For example, level = 5 writes 1 then 5, while null writes only 0.
                level?.let { parcel.writeInt(it) }
            }
        }
    }
}
