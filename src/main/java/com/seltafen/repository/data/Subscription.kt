/*
 * Holds a subscription record of five optional strings, each mapped to a Firestore field of the
 * same name, and lets it travel through an Android Parcel. writeToParcel and CREATOR must handle
 * the fields in the same order.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.firestore.PropertyName

data class Subscription(
    @get:PropertyName("id") @set:PropertyName("id") var id: String ?= null,
    @get:PropertyName("lastPaid") @set:PropertyName("lastPaid") var lastPaid: String ?= null,
    @get:PropertyName("renewsOn") @set:PropertyName("renewsOn") var renewsOn: String ?= null,
    @get:PropertyName("cancelledOn") @set:PropertyName("cancelledOn") var cancelledOn: String ?= null,
    @get:PropertyName("status") @set:PropertyName("status") var status: String ?= null,
) : Parcelable {

    /**
     * Returns 0, meaning no field holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(lastPaid)
            writeString(renewsOn)
            writeString(cancelledOn)
            writeString(status)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subscription> = object : Parcelable.Creator<Subscription> {
            // Reads strings positionally into the constructor in the order writeToParcel wrote
            // them; a null written there is read back as null.
            override fun createFromParcel(source: Parcel): Subscription = Subscription(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
            )
            override fun newArray(size: Int): Array<Subscription?> = arrayOfNulls(size)
        }
    }

}
