/*
 * Carries the details of a purchasable pack, such as identifiers, title, duration, pricing,
 * discount and subscription fields, mapped to snake_case Firestore names through PropertyName.
 * Strings are written straight to the parcel, while each nullable Int, Double and Boolean gets a
 * presence int before its value. CREATOR reads the eleven fields back in exactly the write order,
 * so adding or reordering a field means editing both methods.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class OrderPack(
        @get:PropertyName("id") @set:PropertyName("id")
        var id: String? = null,
        @get:PropertyName("title") @set:PropertyName("title")
        var title: String? = null,
        @get:PropertyName("duration") @set:PropertyName("duration")
        var duration: Int? = null,
        @get:PropertyName("duration_type") @set:PropertyName("duration_type")
        var duration_type: String? = null,
        @get:PropertyName("price") @set:PropertyName("price")
        var price: Double? = null,
        @get:PropertyName("currency") @set:PropertyName("currency")
        var currency: String? = null,
        @get:PropertyName("discount_enabled") @set:PropertyName("discount_enabled")
        var discount_enabled: Boolean? = null,
        @get:PropertyName("discounted_price") @set:PropertyName("discounted_price")
        var discounted_price: Double? = null,
        @get:PropertyName("mode") @set:PropertyName("mode")
        var mode: String? = null,
        @get:PropertyName("pack_id") @set:PropertyName("pack_id")
        var pack_id: String? = null,
        @get:PropertyName("subs_duration_type") @set:PropertyName("subs_duration_type")
        var subs_duration_type: String? = null
):Model(),Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderPack> = object : Parcelable.Creator<OrderPack> {
            override fun createFromParcel(parcel: Parcel): OrderPack {
                return OrderPack(
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt()==0) null else parcel.readInt(),
                    parcel.readString(),
                    if(parcel.readInt()==0) null else parcel.readDouble(),
                    parcel.readString(),
                    if(parcel.readInt()==0) null else parcel.readInt()!=0,
                    if(parcel.readInt()==0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<OrderPack?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        // The presence flag is kept separate from the value so that null and 0 stay
        // distinguishable on read.
        parcel.writeInt(if(duration===null)0 else 1)
        duration?.let {parcel.writeInt(it)}
        parcel.writeString(duration_type)
        parcel.writeInt(if(price===null)0 else 1)
        price?.let {parcel.writeDouble(it)}
        parcel.writeString(currency)
        // Both the flag and the value are written with writeInt because the reader uses readInt
        // for both.
        parcel.writeInt(if(discount_enabled===null)0 else 1)
        discount_enabled?.let {parcel.writeInt(if(it) 1 else 0)}
        parcel.writeInt(if(discounted_price===null)0 else 1)
        discounted_price?.let {parcel.writeDouble(it)}
        parcel.writeString(mode)
        parcel.writeString(pack_id)
        parcel.writeString(subs_duration_type)
    }
}
