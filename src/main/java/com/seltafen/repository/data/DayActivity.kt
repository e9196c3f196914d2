/*
 * Holds one day's activity values, mapped to Firestore fields by PropertyName on both getter and
 * setter, and passes them between Android components as a Parcelable. writeToParcel writes the two
 * strings first. Each nullable number follows as an int flag, 1 if present and 0 if null, with the
 * value written only when present. The two optional strings come last. Creator.createFromParcel
 * must read in exactly this order, and the framework rebuilds instances through CREATOR.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

/**
 * @constructor POJO class for Activity data
 */
data class DayActivity(
    @get:PropertyName("date")
    @set:PropertyName("date")
    var date: String = "",

    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String = "ACTIVITY".toLowerCase(),

    @get:PropertyName("distance_travelled")
    @set:PropertyName("distance_travelled")
    var distance_travelled: Double? = null,

    @get:PropertyName("energy")
    @set:PropertyName("energy")
    var energy: Int? = null,

    @get:PropertyName("flights")
    @set:PropertyName("flights")
    var flights: Int? = null,

    @get:PropertyName("move_minutes")
    @set:PropertyName("move_minutes")
    var move_minutes: Int? = null,

    @get:PropertyName("steps")
    @set:PropertyName("steps")
    var steps: Int? = null,

    @get:PropertyName("source_tracker")
    @set:PropertyName("source_tracker")
    var source_tracker: String? = null,

    @get:PropertyName("plan_id")
    @set:PropertyName("plan_id")
    var planId: String? = null

) : Model(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(type)
        // For example, a distance of 2.5 is written as 1 then 2.5, while null is written as just
        // 0, so the reader calls readDouble only after seeing a non-zero flag.
        distance_travelled?.run{
            parcel.writeInt(1)
            parcel.writeDouble(this)
        }?: run{
            parcel.writeInt(0)
        }

        energy?.run{
            parcel.writeInt(1)
            parcel.writeInt(this)
        }?: run{
            parcel.writeInt(0)
        }

        flights?.run{
            parcel.writeInt(1)
            parcel.writeInt(this)
        }?: run{
            parcel.writeInt(0)
        }

        move_minutes?.run{
            parcel.writeInt(1)
            parcel.writeInt(this)
        }?: run{
            parcel.writeInt(0)
        }

        steps?.run{
            parcel.writeInt(1)
            parcel.writeInt(this)
        }?: run{
            parcel.writeInt(0)
        }

        // writeString accepts null, so these two optional strings need no presence flag, unlike
        // the numbers above.
        parcel.writeString(source_tracker)
        parcel.writeString(planId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DayActivity> {
        /**
         * Arguments are read in the same order writeToParcel wrote them. Date and type use !!
         * because the constructor takes non-null strings for them.
         */
        override fun createFromParcel(parcel: Parcel): DayActivity {
            return DayActivity(
                parcel.readString()!!,
                parcel.readString()!!,
                if(parcel.readInt() == 0) null else parcel.readDouble(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<DayActivity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on DayActivity, where the Parcelable
         * mechanism looks for it, rather than behind a companion getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DayActivity> = Creator()
    }
}
