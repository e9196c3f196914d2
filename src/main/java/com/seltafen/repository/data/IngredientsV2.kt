/*
 * Groups a title, optional title translations, a prep time and a list of Ingredients into one
 * Parcelable value. writeToParcel writes its own fields, then the item count, then hands each item
 * to Ingredients.writeToParcel. createFromParcel reads that count and rebuilds each item with
 * Ingredients.createFromParcel from the same parcel, so this layout depends on Ingredients' layout
 * too.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName
import java.util.Locale

data class IngredientsV2(
    @get:PropertyName("title") @set:PropertyName("title") var title: String = "",
    @get:PropertyName("title_locales") @set:PropertyName("title_locales") var title_locales: Map<String, String>? = null,
    @get:PropertyName("prep_time") @set:PropertyName("prep_time") var prep_time: Long = 0,
    @get:PropertyName("items") @set:PropertyName("items") var items: List<Ingredients> = emptyList()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<IngredientsV2> {
        override fun createFromParcel(parcel: Parcel): IngredientsV2 {
            val title = parcel.readString()!!
            val titleLocales = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val map = mutableMapOf<String, String>()
                repeat(size) {
                    // A null key or value read back becomes an empty string.
                    val key = parcel.readString() ?: ""
                    val value = parcel.readString() ?: ""
                    map[key] = value
                }
                map
            } else null
            val prepTime = parcel.readLong()
            val itemsSize = parcel.readInt()
            // Items are read back to back from the current parcel position; if any Ingredients
            // read takes more or less than its write produced, every later field shifts.
            val items = MutableList(itemsSize) { Ingredients.createFromParcel(parcel) }
            return IngredientsV2(title, titleLocales, prepTime, items)
        }

        override fun newArray(size: Int): Array<IngredientsV2?> = arrayOfNulls(size)
    }

    val titleLocalized: String
        get() {
            val locale = Locale.getDefault().language
            // Falls back to title when title_locales is null or has no entry for the default
            // language.
            return title_locales?.let { it[locale] } ?: title
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        title_locales?.let { map ->
            dest.writeInt(1)
            dest.writeInt(map.size)
            map.entries.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeLong(prep_time)
        // The count goes first so the reader knows how many items to rebuild; flags are passed
        // through unchanged.
        dest.writeInt(items.size)
        items.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
