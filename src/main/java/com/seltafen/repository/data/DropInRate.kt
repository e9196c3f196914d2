/*
 * Holds a currency string, an enabled flag and a price, each nullable and mapped to the Firestore
 * field of the same name on both getter and setter, and lets the object travel in a Parcel.
 * writeToParcel and CREATOR.createFromParcel must keep the same order: the currency string, then
 * each nullable field as a presence int followed by its value.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

data class DropInRate(
    @get:PropertyName("currency")
    @set:PropertyName("currency")
    var currency: String? = null,

    @get:PropertyName("enabled")
    @set:PropertyName("enabled")
    var enabled: Boolean? = null,

    @get:PropertyName("price")
    @set:PropertyName("price")
    var price: Double? = null,
) : Parcelable {
    /**
     * Implement Parcelable
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DropInRate> =
            object : Parcelable.Creator<DropInRate> {
                override fun createFromParcel(parcel: Parcel): DropInRate {
                    return DropInRate(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                    )
                }

                override fun newArray(size: Int): Array<DropInRate?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currency)
        // The leading 0 or 1 marker lets createFromParcel tell a null from a stored value.
        if (enabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (enabled!!) 1 else 0)
        }

        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(price!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
