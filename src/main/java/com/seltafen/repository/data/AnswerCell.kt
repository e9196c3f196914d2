/*
 * Pairs a question id with its list of answer strings and makes the pair Parcelable for passing
 * between Android components.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable

data class AnswerCell(val qId: String, val answers: List<String>) : Parcelable {

    /**
     * Reads the id and then the list, matching writeToParcel. The !! throws if the parcel holds
     * null in either place.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.createStringArrayList()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(qId)
        dest.writeStringList(answers)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnswerCell> = object : Parcelable.Creator<AnswerCell> {
            override fun createFromParcel(source: Parcel): AnswerCell = AnswerCell(source)
            override fun newArray(size: Int): Array<AnswerCell?> = arrayOfNulls(size)
        }
    }
}
