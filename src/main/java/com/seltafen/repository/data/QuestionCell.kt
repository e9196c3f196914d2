package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.ui.cell.Cell

/**
 * Pairs a Question with its optional answer and option cells so that a list can show it as one
 * Cell and pass it between components as a Parcelable. Each nullable part is preceded by a 0/1
 * presence flag. The reader checks that flag before calling the nested CREATOR.
 */
data class QuestionCell(
    val question: Question,
    var answer: AnswerCell?,
    var options: List<OptionCell>?
) : Cell, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // question is non-null, so readParcelable below always finds a value and the !! holds
            // for parcels written here.
            writeParcelable(question, flags)
            answer?.let {
                writeInt(1)
                // The answer is written inline without a class header, so it must be read back
                // through AnswerCell.CREATOR and not readParcelable.
                answer?.writeToParcel(this, flags)
            } ?: run {
                writeInt(0)
            }
            options?.let {
                writeInt(1)
                writeInt(options?.size ?: 0)
                options?.forEach {
                    it.writeToParcel(this, flags)
                }
            } ?: run {
                writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<QuestionCell> {
        override fun createFromParcel(parcel: Parcel): QuestionCell {
            return with(parcel) {
                QuestionCell(
                    readParcelable<Question>(QuestionCell::class.java.classLoader)!!,
                    if (readInt() == 0) null else AnswerCell.CREATOR.createFromParcel(this),
                    if (readInt() == 0) null else mutableListOf<OptionCell>().apply {
                        // The range bound calls readInt once, before the loop starts. Example: two
                        // options are written as 1, 2 and then two OptionCell records, and reading
                        // back gives a list of two.
                        for (x in 0 until readInt()) {
                            add(OptionCell.CREATOR.createFromParcel(this@with))
                        }
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<QuestionCell?> {
            return arrayOfNulls(size)
        }

    }
}
