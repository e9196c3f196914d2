/*
 * Holds a record of token, order, package, purchase time and state, quantity, renewal,
 * acknowledgement and date fields, each mapped to a Firestore field by @PropertyName. The record
 * can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order. Each nullable number or boolean is written as an int
 * flag (0 for null, 1 for present) and then its value. CREATOR routes parcel reads to that
 * constructor.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

data class PCToken(

        @get:PropertyName("token")
        @set:PropertyName("token")
        var token: String? = null,

        @get:PropertyName("orderId")
        @set:PropertyName("orderId")
        var orderId: String? = null,

        @get:PropertyName("packageName")
        @set:PropertyName("packageName")
        var packageName: String? = null,

        @get:PropertyName("purchaseTime")
        @set:PropertyName("purchaseTime")
        var purchaseTime: Long? = null,

        @get:PropertyName("purchaseState")
        @set:PropertyName("purchaseState")
        var purchaseState: Int? = null,

        @get:PropertyName("quantity")
        @set:PropertyName("quantity")
        var quantity: Int? = null,

        @get:PropertyName("autoRenewing")
        @set:PropertyName("autoRenewing")
        var autoRenewing: Boolean? = null,

        @get:PropertyName("acknowledged")
        @set:PropertyName("acknowledged")
        var acknowledged: Boolean? = null,

        @get:PropertyName("date")
        @set:PropertyName("date")
        var date: String? = null

) : Parcelable {
    /**
     * Reads in writeToParcel's order. For example, a flag of 1 followed by 42 gives purchaseTime =
     * 42, while a lone 0 gives null and consumes no long, so the next read is the purchaseState
     * flag.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt() != 0,
            if (source.readInt() == 0) null else source.readInt() != 0,
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(token)
        writeString(orderId)
        writeString(packageName)
        if (purchaseTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The elvis fallback never applies because null was handled above; it is there because
            // a mutable var property cannot be smart-cast.
            writeLong(purchaseTime ?: 0)
        }
        if (purchaseState == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(purchaseState ?: 0)
        }
        if (quantity == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(quantity ?: 0)
        }
        if (autoRenewing == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // A Boolean travels as the int 1 or 0 and is rebuilt by the constructor's != 0 check.
            writeInt(if (autoRenewing == true) 1 else 0)
        }
        if (acknowledged == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (acknowledged == true) 1 else 0)
        }
        writeString(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCToken> = object : Parcelable.Creator<PCToken> {
            override fun createFromParcel(source: Parcel): PCToken = PCToken(source)
            override fun newArray(size: Int): Array<PCToken?> = arrayOfNulls(size)
        }
    }
}
