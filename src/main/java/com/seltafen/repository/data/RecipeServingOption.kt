/*
 * Holds one serving choice for a recipe: an id, a label and a numeric size. Each field maps to a
 * Firestore field through PropertyName on both getter and setter, and the class is also passed
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must keep
 * the same order: id, label, an int flag, then the double only when the flag is 1.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

class RecipeServingOption(@get:PropertyName("id") @set:PropertyName("id")
                          var id: String? = null,
                          @get:PropertyName("label") @set:PropertyName("label")
                          var label: String? = null,
                          @get:PropertyName("serving_size") @set:PropertyName("serving_size")
                          var servingSize: Double? = null) : Model(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipeServingOption> = Creator()
    }

    class Creator : Parcelable.Creator<RecipeServingOption> {
        override fun createFromParcel(parcel: Parcel): RecipeServingOption {
            // A flag of 0 means servingSize was null and no double follows, so the double is read
            // only after a non-zero flag.
            return RecipeServingOption(parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble())
        }

        override fun newArray(size: Int): Array<RecipeServingOption?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(this@RecipeServingOption.id)
            writeString(this@RecipeServingOption.label)
            // For example, a size of 1.5 writes 1 then 1.5, and a null size writes only 0.
            servingSize?.let {
                this.writeInt(1)
                this.writeDouble(servingSize!!)
            } ?: this.writeInt(0)
        }
    }
}
