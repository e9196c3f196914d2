/*
 * Carries a finished workout's name, trainer, figures, optional photo path and optional program
 * data as a Parcelable, so the whole set can travel in an Intent extra. writeToParcel and the
 * Parcel constructor must stay in step.
 */
package com.seltafen.fitness.ui.workout.socialshare

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta

data class SocialShareInfo(
    val exerciseName: String,
    val trainerName: String,
    val exerciseDuration: Int,
    val exerciseCalories: Int,
    val exerciseHeartRate: Int,
    val exerciseAvgHeartRate: Int,
    val exerciseDistance: Double,
    val imagePath: String?,
    val programMeta: ProgramMeta?
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them, and changing one side alone
     * shifts every later value. The two names are asserted non-null, so a parcel holding null
     * there throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readParcelable<ProgramMeta>(SocialShareInfo::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(exerciseName)
        parcel.writeString(trainerName)
        parcel.writeInt(exerciseDuration)
        parcel.writeInt(exerciseCalories)
        parcel.writeInt(exerciseHeartRate)
        parcel.writeInt(exerciseAvgHeartRate)
        parcel.writeDouble(exerciseDistance)
        parcel.writeString(imagePath)
        parcel.writeParcelable(programMeta, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The platform uses this creator to rebuild instances, and newArray returns an array of nulls
     * to be filled.
     */
    companion object CREATOR : Parcelable.Creator<SocialShareInfo> {
        override fun createFromParcel(parcel: Parcel): SocialShareInfo {
            return SocialShareInfo(parcel)
        }

        override fun newArray(size: Int): Array<SocialShareInfo?> {
            return arrayOfNulls(size)
        }
    }
}
