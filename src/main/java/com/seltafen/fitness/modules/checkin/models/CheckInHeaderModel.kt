/*
 * Carries a check-in header's week and date labels, a CheckInCard and a connector flag, and
 * round-trips them through a Parcel with the card nested inline. The read order in
 * createFromParcel matches the write order in writeToParcel: two strings, then the card's own
 * fields, then one flag int.
 */
package com.seltafen.fitness.modules.checkin.models

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.modules.checkin.utils.CheckInCard

data class CheckInHeaderModel(
    val week: String?,
    val date: String?,
    val checkInCard: CheckInCard,
    val showBottomConnector: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckInHeaderModel> =
            object : Parcelable.Creator<CheckInHeaderModel> {
                override fun createFromParcel(parcel: Parcel): CheckInHeaderModel {
                    val week = parcel.readString()
                    val date = parcel.readString()
                    // The card's data sits between the date and the flag, so its creator must
                    // consume exactly what CheckInCard.writeToParcel wrote.
                    val checkInCard = CheckInCard.CREATOR.createFromParcel(parcel)
                    val showBottomConnector = parcel.readInt() != 0
                    return CheckInHeaderModel(week, date, checkInCard, showBottomConnector)
                }

                override fun newArray(size: Int): Array<CheckInHeaderModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(week)
        dest.writeString(date)
        checkInCard.writeToParcel(dest, flags)
        dest.writeInt(if (showBottomConnector) 1 else 0)
    }
}
