/*
 * Holds a nullable list of questions that Firestore maps from the "questions" field, and lets it
 * pass through an Android Parcel. Writing emits a presence flag, then the element count, then each
 * question's own parcel form. Reading consumes the same sequence in the same order, so the two
 * sides must change together.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class OnBoardingData(
        @get:PropertyName("questions")
        @set:PropertyName("questions")
        var questions: List<Question>? = null
) : Model(),Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingData> = object : Parcelable.Creator<OnBoardingData> {
            override fun createFromParcel(parcel: Parcel): OnBoardingData {
                // A leading 0 means the list was null and nothing more is read. Any other value is
                // followed by the element count, so a count of 3 leads to three Question reads in
                // order.
                val questions: List<Question>? = if (parcel.readInt() == 0) {
                    null
                } else {
                    val questionsLength = parcel.readInt()
                    val questionsOther: MutableList<Question> = ArrayList(questionsLength)
                    (0 until questionsLength).forEach { _ ->
                        questionsOther.add(Question.CREATOR.createFromParcel(parcel))
                    }
                    questionsOther
                }
                return OnBoardingData(questions)
            }

            override fun newArray(size: Int): Array<OnBoardingData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val questions = this.questions
        if (questions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(questions.size)
            // Each question writes itself into the same parcel with no marker between elements, so
            // the reader needs the count written just before to know where the list ends.
            questions.forEach { it.writeToParcel(parcel, flags) }
        }
    }

}
