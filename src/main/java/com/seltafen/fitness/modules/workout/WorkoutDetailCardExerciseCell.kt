/*
 * Holds the display data for one exercise row of a workout detail card and makes it Parcelable, so
 * it can be passed through Android bundles or intents. writeToParcel and Creator.createFromParcel
 * form a pair: the reader takes values in exactly the order the writer puts them in. Changing one
 * of them without the other shifts every later field.
 */
package com.seltafen.fitness.modules.workout

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.core.ExerciseData

/**
 * Implements Cell, like the header, footer and separator cells in this package. groupIndex,
 * exerciseIndex, showTopBar and showAlts are fixed at construction, while the texts and other
 * flags can change afterwards.
 */
class WorkoutDetailCardExerciseCell(
    var thumbnail: String?,
    var name: String?,
    var primaryValue: String?,
    var primaryNotation: String?,
    var secondaryValue: String?,
    var secondaryNotation: String?,
    var side: String?,
    var exerciseRef: String,
    val groupIndex: Int,
    val exerciseIndex: Int,
    var showBottomBar: Boolean = true,
    val showTopBar: Boolean = true,
    val showAlts: Boolean = false,
    var showAltSelected: Boolean = false,
    var label: String = "",
    var showSelected: Boolean = false,
    var showInfo: Boolean = false,
    var altExData: ExerciseData? = null
) : Cell, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkoutDetailCardExerciseCell> = Creator()
    }

    class Creator : Parcelable.Creator<WorkoutDetailCardExerciseCell> {
        /**
         * The eighteen values map by position onto the constructor parameters. exerciseRef and
         * label use !! because writeToParcel writes those non-null properties, so a parcel written
         * by this class yields strings there.
         */
        override fun createFromParcel(parcel: Parcel) =
            WorkoutDetailCardExerciseCell(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable(WorkoutDetailCardExerciseCell::class.java.classLoader)
            )

        override fun newArray(size: Int): Array<WorkoutDetailCardExerciseCell?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumbnail)
        parcel.writeString(name)
        parcel.writeString(primaryValue)
        parcel.writeString(primaryNotation)
        parcel.writeString(secondaryValue)
        parcel.writeString(secondaryNotation)
        parcel.writeString(side)
        parcel.writeString(exerciseRef)
        parcel.writeInt(groupIndex)
        parcel.writeInt(exerciseIndex)
        // Booleans are stored as ints, with true as 1 and false as 0. The reader turns any
        // non-zero value back into true.
        parcel.writeInt(if (showBottomBar) 1 else 0)
        parcel.writeInt(if (showTopBar) 1 else 0)
        parcel.writeInt(if (showAlts) 1 else 0)
        parcel.writeInt(if (showAltSelected) 1 else 0)
        parcel.writeString(label)
        parcel.writeInt(if (showSelected) 1 else 0)
        parcel.writeInt(if (showInfo) 1 else 0)
        // altExData may be null; writeParcelable records that, and readParcelable then gives back
        // null, loading the class with this cell's class loader.
        parcel.writeParcelable(altExData, flags)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0
}
