/*
 * Holds one home-screen workout entry, its optional alternative workouts and its display options,
 * and flattens them into a Parcel so they can be passed between Android components. writeToParcel
 * and createFromParcel must handle the same fields in the same order. Each nullable field is
 * preceded by an int flag, 0 for null and 1 for present, which the reader checks before reading
 * the value.
 */
package com.seltafen.fitness.modules.home.cell.homeActivity

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.modules.home.model.WorkoutModel
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.WoMainButtonType

data class WorkoutCell constructor(
    val workout: WorkoutModel,
    val altWorkouts: MutableList<WorkoutModel>? = null,
    val viewType: String? = "",
    val showsHomeCardPattern: Boolean = true,
    var showRedirection: WO_REDIRECTION? = null,
    var daysUntilStart: Int? = null,
    val woMainButtonType: WoMainButtonType = WoMainButtonType.TILE,
    val isOnBoardingRequired: Boolean = false
) : Cell, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(workout, flags)
        // The list is written as a flag, then its size, then each model, so the reader knows how
        // many entries follow; an empty list writes 1 then 0, while null writes only 0.
        if (altWorkouts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(altWorkouts.size)
            for (workoutModel in altWorkouts) {
                parcel.writeParcelable(workoutModel, flags)
            }
        }
        parcel.writeString(viewType)
        parcel.writeInt(if (showsHomeCardPattern) 1 else 0)
        if (showRedirection == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stored by constant name; createFromParcel restores it with valueOf, which throws if
            // the name matches no constant.
            parcel.writeString(showRedirection!!.name)
        }
        if (daysUntilStart == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(daysUntilStart!!)
        }
        parcel.writeString(woMainButtonType.name)
        parcel.writeInt(if (isOnBoardingRequired) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkoutCell> {
        override fun createFromParcel(parcel: Parcel): WorkoutCell {
            // Kotlin evaluates these arguments left to right, which matches the write order, so
            // each read takes the value written for that constructor parameter.
            return WorkoutCell(
                parcel.readParcelable(WorkoutCell::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else ArrayList<WorkoutModel>().apply {
                    val listSize = parcel.readInt()
                    for (i in 0 until listSize) {
                        add(parcel.readParcelable(WorkoutCell::class.java.classLoader)!!)
                    }
                },
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else WO_REDIRECTION.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                WoMainButtonType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WorkoutCell?> {
            return arrayOfNulls(size)
        }
    }
}
