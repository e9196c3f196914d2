/*
 * Carries a program's id, name, week and day indexes and two optional date strings, and writes
 * them to and reads them from an Android Parcel through the CREATOR field.
 */
package com.seltafen.fitness.modules.home.cell.homeActivity

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.helper.DateHelper

data class ProgramMeta(
    val id: String,
    val name: String?,
    var weekIndex: Int = -1,
    var dayOfWeekIndex: Int = -1,
    var restrictedDate: String? = null,
    var hiddenDate: String? = null,
) : Parcelable {
    /**
     * isRestricted and isHidden each pass their possibly null date string to
     * DateHelper.isDateAfter and return its result unchanged.
     */
    fun isRestricted(): Boolean {
        return DateHelper.isDateAfter(date = restrictedDate)
    }

    fun isHidden(): Boolean {
        return DateHelper.isDateAfter(date = hiddenDate)
    }

    /**
     * The write order must match the read order in createFromParcel, because a Parcel is read back
     * by position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeInt(weekIndex)
        out.writeInt(dayOfWeekIndex)
        out.writeString(restrictedDate)
        out.writeString(hiddenDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProgramMeta> {
        override fun createFromParcel(parcel: Parcel) =
            ProgramMeta(
                parcel.readString()!!,
                parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<ProgramMeta?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramMeta> = Creator()
    }
}
