/*
 * Carries a Firestore list of Question objects and lets it pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor share one layout: a marker int, then the
 * size, then each Question through its own parcel code, so changing one side alone misreads the
 * stream.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class Questionnaire(
    @get:PropertyName("questions")
    @set:PropertyName("questions")
    var questions: List<Question>? = null
) : Model(), Parcelable {
    // A leading 0 marks a null list; otherwise the size follows, then each question
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            // For two questions the stream holds 1, 2, then both questions' data; the reader has
            // consumed the marker, takes this size, then reads two entries.
            val size = parcel.readInt()
            val list = ArrayList<Question>(size)
            for (i in 0 until size) {
                list.add(Question.CREATOR.createFromParcel(parcel))
            }
            list
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(questions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(questions?.size?:0)
            questions?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through this companion named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Questionnaire> {
        override fun createFromParcel(parcel: Parcel): Questionnaire {
            return Questionnaire(parcel)
        }

        override fun newArray(size: Int): Array<Questionnaire?> {
            return arrayOfNulls(size)
        }
    }
}
