/*
 * Holds a trial record whose properties map to snake_case Firestore fields and can travel between
 * Android components as a Parcelable. writeToParcel writes the three strings, then each nullable
 * Int as a presence flag and value. Creator.createFromParcel reads them back in that same order,
 * so both methods must change together. CREATOR exposes the Creator under the static field name
 * Android looks up.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

data class Trial(
    @get:PropertyName("billing_date")
    @set:PropertyName("billing_date")
    var billingDate:String? = null,
    @get:PropertyName("duration_type")
    @set:PropertyName("duration_type")
    var durationType:String? = null,
    @get:PropertyName("status")
    @set:PropertyName("status")
    var status:String? = null,
    @get:PropertyName("cost")
    @set:PropertyName("cost")
    var cost:Int? = null,
    @get:PropertyName("days")
    @set:PropertyName("days")
    var days:Int? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(billingDate)
        out.writeString(durationType)
        out.writeString(status)

        // a leading 0/1 flag marks whether the nullable value follows
        val cost = this.cost
        // For example, cost 500 writes 1 then 500, while a null cost writes only 0.
        if(cost == null)out.writeInt(0) else{
            out.writeInt(1)
            out.writeInt(cost)
        }
        val days = this.days
        if(days == null)out.writeInt(0) else{
            out.writeInt(1)
            out.writeInt(days)
        }
    }

    class Creator : Parcelable.Creator<Trial> {
        override fun createFromParcel(parcel: Parcel): Trial {
            // Arguments evaluate left to right, so each flag is read before its value, and a 0
            // flag consumes nothing further.
            return Trial(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0)null else parcel.readInt(),
                if(parcel.readInt() == 0)null else parcel.readInt()
            )
        }

        /**
         * Only allocates null slots of the requested size.
         */
        override fun newArray(size: Int): Array<Trial?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trial> = Creator()
    }
}
