/*
 * Describes one meal option as Firestore-mapped nullable properties and makes it Parcelable so it
 * can be passed between Android components. The private Parcel constructor and writeToParcel must
 * handle the fields in the same order: name, serving_type, type, then the options map. The map is
 * preceded by a presence flag and an entry count. Each value is handled by ServingMealMeta's own
 * parcel code.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

class MealMeta(
    @get:PropertyName("name")
    @set:PropertyName("name")
    var name: String? = null,
    @get:PropertyName("serving_type")
    @set:PropertyName("serving_type")
    var serving_type: String? = null,
    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String? = null,
    @get:PropertyName("options")
    @set:PropertyName("options")
    var options: Map<String, ServingMealMeta>? = null
) : Model(), Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            val count = parcel.readInt()
            // LinkedHashMap rebuilds the entries in the order they were written.
            val map = LinkedHashMap<String, ServingMealMeta>(count)
            for (i in 0 until count) {
                // The key is read before its value, matching the write order.
                // ServingMealMeta.CREATOR must read exactly what its writeToParcel wrote, or every
                // later read from this parcel shifts.
                map[parcel.readString()!!] = ServingMealMeta.CREATOR.createFromParcel(parcel)
            }
            map
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(serving_type)
        dest.writeString(type)
        // A null map writes only the flag 0. For example, two options write 1, then 2, then key,
        // value, key, value.
        options.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { entry ->
                    dest.writeString(entry.key)
                    entry.value.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MealMeta> {
        override fun createFromParcel(parcel: Parcel): MealMeta {
            return MealMeta(parcel)
        }

        override fun newArray(size: Int): Array<MealMeta?> {
            return arrayOfNulls(size)
        }
    }

}
