/*
 * Represents an option's text with nullable selected and user-added flags, and parcels them so a
 * cell can be passed between Android components. Each Boolean is written as a presence int,
 * followed by a value int only when it is non-null.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable

import com.seltafen.fitness.ui.cell.Cell

data class OptionCell(val option: String,var isSelected:Boolean? = false,val isUserAdded:Boolean? = false):
    Cell,Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionCell> = object : Parcelable.Creator<OptionCell> {
            override fun createFromParcel(parcel: Parcel): OptionCell {
                return OptionCell(
                    parcel.readString() as String,
                    if(parcel.readInt()==0) null else parcel.readInt() != 0,
                    if(parcel.readInt()==0) null else parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<OptionCell?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(option)
        parcel.writeInt(if(isSelected===null)0 else 1)
        isSelected?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(if(isUserAdded===null)0 else 1)
        isUserAdded?.let { parcel.writeInt(if (it) 1 else 0) }
    }
}
