/*
 * Passes workout card data between components as a Parcelable. writeToParcel and
 * Creator.createFromParcel handle fields in the same order: title, workout, then each nullable
 * tail field as a presence flag followed by its value.
 */
package com.seltafen.fitness.modules.home.model

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.modules.home.cell.homeActivity.WorkoutSourceBucket
import com.seltafen.repository.data.Workout

data class WorkoutModel(
    val title: String? = "",
    val workout: Workout? = null,
    var workoutProgressPercent: Double? = 0.0,
    val workoutSourceBucket: WorkoutSourceBucket? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(workout, flags)

        // Writes 0 for null, or 1 then the value, so the reader knows whether a double follows.
        if (workoutProgressPercent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(workoutProgressPercent!!)
        }

        if (workoutSourceBucket == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stored by enum name; reading uses valueOf, which throws if the name no longer
            // matches a constant.
            parcel.writeString(workoutSourceBucket.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WorkoutModel> {
        override fun createFromParcel(parcel: Parcel): WorkoutModel {
            // Arguments are read in the order writeToParcel wrote them; reordering either side
            // corrupts the result.
            return WorkoutModel(
                parcel.readString(),
                parcel.readParcelable(WorkoutModel::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else WorkoutSourceBucket.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<WorkoutModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkoutModel> = Creator()
    }
}
