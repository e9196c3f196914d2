/*
 * Flattens a dashboard workout card into an Android Parcel and rebuilds it from one. writeToParcel
 * writes every constructor field in declaration order, and Creator.createFromParcel reads them
 * back in that same order, so the two lists must change together. Nullable fields are written as
 * an int flag followed by the value only when the flag is 1. Enums are written by name, and
 * alternative cards nest recursively through CREATOR.
 */
package com.seltafen.fitness.modules.home.dashboard

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.modules.home.cell.homeActivity.WorkoutSourceBucket
import com.seltafen.repository.data.Workout
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType

/**
 * Workout card item of the dashboard's workouts section. [alts] holds alternative cards,
 * [selectedAltIndex] the one currently chosen.
 */
data class WorkoutCardCell(
    val designType: DesignType,
    val sectionOrder: Int,
    val intraSectionOrder: Int,
    val aspect: Float,
    val minHeight: Int,
    val showProgress: Boolean,
    val id: String,
    val type: String?,
    val subType: String?,
    val name: String,
    val bgUrl: String?,
    val duration: Int,
    val distance: Float?,
    var completePercentage: Float,
    val targets: List<String>,
    val alts: List<WorkoutCardCell>?,
    val workout: Workout,
    val sourceBucket: WorkoutSourceBucket?,
    val isOptional: Boolean?,
    var selectedAltIndex: Int,
    val color: Int?
) : DashboardCell(
    sectionType = SectionType.Workouts.type, sectionOrder = sectionOrder, intraSectionOrder = intraSectionOrder
), Parcelable {

    /**
     * Any mutable field, such as completePercentage or selectedAltIndex, is written with the value
     * it has at call time.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(designType.name)
        parcel.writeInt(sectionOrder)
        parcel.writeInt(intraSectionOrder)
        parcel.writeFloat(aspect)
        parcel.writeInt(minHeight)
        with(parcel) {
            writeInt(if (showProgress) 1 else 0)
            writeString(id)
            writeString(type)
            writeString(subType)
            writeString(name)
            writeString(bgUrl)
            writeInt(duration)
            // A distance of 3.5 writes 1 then 3.5f, while null writes only 0, so the reader checks
            // the flag before reading a float.
            if (distance == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(distance)
            }
            writeFloat(completePercentage)
            writeStringList(targets)
            if (alts == null) {
                writeInt(0)
            } else {
                // alternatives are written recursively
                writeInt(1)
                // The count comes before the nested cards so the reader can size its list and call
                // CREATOR that many times, and each nested card writes its own alternatives in
                // turn.
                writeInt(alts.count())
                alts.forEach { it.writeToParcel(parcel, flags) }
            }
            // The workout is read back with this class's class loader and must be non-null.
            writeParcelable(workout, flags)
            if (sourceBucket == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The bucket is stored by enum name, so a name that no longer matches a constant
                // makes valueOf throw when the card is read.
                writeString(sourceBucket.name)
            }
            if (isOptional == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A nullable Boolean takes two ints, for example flag 1 then 0 for false.
                writeInt(if (isOptional) 1 else 0)
            }
            writeInt(selectedAltIndex)
            if (color == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(color)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WorkoutCardCell> {
        override fun createFromParcel(parcel: Parcel): WorkoutCardCell {
            // Arguments are read positionally in write order, and id, name and targets must be
            // present.
            return WorkoutCardCell(
                DesignType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readFloat(),
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<WorkoutCardCell>(size).apply {
                        // alternatives are read recursively
                        repeat(size) { this.add(CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readParcelable(WorkoutCardCell::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else WorkoutSourceBucket.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WorkoutCardCell?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkoutCardCell> = Creator()
    }
}
