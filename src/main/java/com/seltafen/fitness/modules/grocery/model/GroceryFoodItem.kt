/*
 * Holds one grocery food entry and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the nested Creator, reached through
 * CREATOR, reads them back in that same order to rebuild the item. The nullable map and numbers
 * are preceded by an int flag: 1 when present, 0 when null.
 */
package com.seltafen.fitness.modules.grocery.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

class GroceryFoodItem(
    val id: String,
    val name: String,
    val nameLocals: Map<String, String>?,
    val imageUrl: String,
    var quantity: Double? = null,
    var serving: String? = null,
    var servingSize: Double? = null,
    var servingUnit: String? = null,
    val servingType: String?,
    val selectedType: String?,
) : Parcelable {
    /**
     * The getter never reads the stored value; it returns the entry for the device language (for
     * example "de") and falls back to name when there is no map or no entry.
     */
    var nameLocalized: String = ""
        get() = nameLocals?.get(Locale.getDefault().language) ?: name

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // writeString accepts null, but a map does not, so the flag and then the entry count come
        // before the key/value pairs.
        if (nameLocals == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nameLocals.size)
            nameLocals.forEach { (key, value) ->
                run {
                    dest.writeString(key)
                    dest.writeString(value)
                }
            }
        }
        dest.writeString(imageUrl)
        if (quantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // quantity is a var, so Kotlin won't smart-cast it after the check and needs the !!
            // here.
            dest.writeDouble(quantity!!)
        }
        dest.writeString(serving)
        if (servingSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(servingSize!!)
        }
        dest.writeString(servingUnit)
        dest.writeString(servingType)
        dest.writeString(selectedType)
    }

    class Creator : Parcelable.Creator<GroceryFoodItem> {
        /**
         * The read order must match writeToParcel exactly, or every later read is misaligned; id,
         * name and imageUrl must not be null.
         */
        override fun createFromParcel(parcel: Parcel) = GroceryFoodItem(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            nameLocals = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // A LinkedHashMap keeps the entries in the order they were written.
                val map: MutableMap<String?, String?> = LinkedHashMap(size)
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    map[key] = value
                }
                @Suppress("UNCHECKED_CAST")
                map as Map<String, String>
            },
            imageUrl = parcel.readString()!!,
            quantity = if (parcel.readInt() == 0) null else parcel.readDouble(),
            serving = parcel.readString(),
            servingSize = if (parcel.readInt() == 0) null else parcel.readDouble(),
            servingUnit = parcel.readString(),
            servingType = parcel.readString(),
            selectedType = parcel.readString(),
        )

        override fun newArray(size: Int): Array<GroceryFoodItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroceryFoodItem> = Creator()
    }
}
