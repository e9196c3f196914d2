/*
 * Models a cardio workout with an optional title, two durations and a target heart-rate list. It
 * can be built from a loosely typed map through parse or passed between Android components as a
 * Parcelable. Annotations map the properties to Firestore field names, and the heart-rate list
 * also to a Gson name. writeToParcel and createFromParcel must stay in lockstep: each nullable
 * number or list is written as a presence flag of 0 or 1, followed by its data.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.platform.data.common.intify
import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

data class FDCardioWorkout
constructor(
     @get:PropertyName("title") @set:PropertyName("title") var title: String? = null,
     @get:PropertyName("duration") @set:PropertyName("duration") var duration: Int? = null,
     @get:PropertyName("durationv2") @set:PropertyName("durationv2") var durationV2: Int? = null,
     @get:PropertyName("target_hr") @set:PropertyName("target_hr") @SerializedName("target_hr") var targetHeartRate: List<Int>? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FDCardioWorkout> = object : Parcelable.Creator<FDCardioWorkout> {
            override fun createFromParcel(parcel: Parcel): FDCardioWorkout {
                // Reads fields in exactly the order writeToParcel writes them. A flag of 0 means
                // null; otherwise the value follows, and for the list the element count comes
                // before the elements.
                return FDCardioWorkout(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt().let { count -> ArrayList<Int>(count).apply { for (i in 0 until count) add(parcel.readInt()) } }
                )
            }

            override fun newArray(size: Int): Array<FDCardioWorkout?> {
                return arrayOfNulls(size)
            }

        }

        fun parse(any: Any?): FDCardioWorkout? {
            // Non-map input yields null, and list entries whose intify result is null are dropped
            // by mapNotNull.
            val workout = (any as? Map<*, *>) ?: return null
            return FDCardioWorkout(workout["title"].stringify(null),
                    workout["duration"].intify(null),
                    workout["durationv2"].intify(null),
                    (workout["target_hr"] as? List<*>)?.mapNotNull { it.intify(null) }
            )
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            if(duration ==null) writeInt(0) else {
                writeInt(1)
                writeInt(duration!!)
            }
            if(durationV2 ==null) writeInt(0) else {
                writeInt(1)
                writeInt(durationV2!!)
            }
            if(targetHeartRate ==null) writeInt(0) else {
                writeInt(1)
                // Example: a list of [120, 150] is written as 1, 2, 120, 150.
                writeInt(targetHeartRate!!.size)
                targetHeartRate!!.forEach { writeInt(it) }
            }
        }
    }
}
