/*
 * Describes a purchase record with a date, payment gateway, status and an optional pack, mapped to
 * the Firestore fields "date", "pg", "status" and "pack". Parcelling writes the three strings,
 * then a flag, and then the nested OrderPack only when that flag is 1.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class Order(@get:PropertyName("date") @set:PropertyName("date")
            var date:String? = null,
            @get:PropertyName("pg") @set:PropertyName("pg")
            var paymentGateway:String?=null,
            @get:PropertyName("status") @set:PropertyName("status")
            var status:String?=null,
            @get:PropertyName("pack") @set:PropertyName("pack")
            var pack:OrderPack?=null
): Model(),Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = object : Parcelable.Creator<Order> {
            override fun createFromParcel(parcel: Parcel): Order {
                return Order(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt()==0) null else OrderPack.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Order?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(paymentGateway)
        parcel.writeString(status)
        parcel.writeInt(if(pack===null) 0 else 1)
        // This must stay last and match the read order in CREATOR, because the parcel stores no
        // field names, only values in sequence.
        pack?.writeToParcel(parcel,flags)
    }
}
