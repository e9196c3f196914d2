/*
 * Holds a score adjustment made of an integer added first and a factor multiplied after, and
 * passes it between Android components as a Parcelable. The adder and multiplier are always
 * rebuilt from scoreValues during construction, so the list is the real source of truth.
 * writeToParcel and CREATOR must keep the same order: list size, each value, adder, multiplier.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import kotlin.math.roundToInt

data class SetAdjustmentFactor(val scoreValues: List<Double>, var adder: Int = 0, var multiplier: Double = 1.0) : Model(), Parcelable {


    // adder and multiplier always come from scoreValues; without exactly two values they reset to neutral
    init {
        if (scoreValues.size != 2) {
            adder = 0
            multiplier = 1.0
        } else {
            // toInt truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
            adder = scoreValues[0].toInt()
            multiplier = scoreValues[1]
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetAdjustmentFactor> = object : Parcelable.Creator<SetAdjustmentFactor> {
            override fun createFromParcel(source: Parcel?): SetAdjustmentFactor {
                val scoreValuesSize = source!!.readInt()
                val scoreValues = mutableListOf<Double>()
                for (i in 0 until scoreValuesSize) {
                    scoreValues.add(source.readDouble())
                }

                // Both values must still be read so the parcel position stays aligned with the
                // write order, but init then replaces them with values taken from scoreValues.
                val adder = source.readInt()
                val multiplier = source.readDouble()
                return SetAdjustmentFactor(scoreValues, adder, multiplier)
            }

            override fun newArray(size: Int): Array<SetAdjustmentFactor?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * With adder 0 and multiplier 1.0, applying returns its input unchanged.
         */
        fun defaultFactor(): SetAdjustmentFactor {
            return SetAdjustmentFactor(listOf(0.0, 1.0))
        }
    }

    fun applying(value: Int): Int {
        // For example, scoreValues [2.0, 1.5] and value 10 give (10 + 2) * 1.5 = 18; value 11
        // gives 19.5, which roundToInt rounds up to 20.
        val pre: Int = value + adder
        return (pre * multiplier).roundToInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(scoreValues.size)
            scoreValues.forEach {
                writeDouble(it)
            }
            writeInt(adder)
            writeDouble(multiplier)
        }
    }
}
