/*
 * Describes an ingredient record that Firestore maps through snake_case property names and Moshi
 * through field names, and that Android can pass as a Parcel. writeToParcel writes the fields in a
 * fixed order and puts an int flag (1 or 0) before each nullable map and before quantity.
 * createFromParcel reads them back in that same order, so any change to one method must be
 * mirrored in the other. The localized getters choose a translation by the device language and
 * fall back to the base text.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import com.squareup.moshi.Json
import java.util.Locale

data class Ingredients(
    @field:Json(name = "name")
    @get:PropertyName("name") @set:PropertyName("name")
    var name: String = "",
    @field:Json(name = "name_locales")
    @get:PropertyName("name_locales") @set:PropertyName("name_locales")
    var name_locales: Map<String, String>? = null,
    @field:Json(name = "description")
    @get:PropertyName("description") @set:PropertyName("description")
    var description: String = "",
    @field:Json(name = "description_locales")
    @get:PropertyName("description_locales") @set:PropertyName("description_locales")
    var descriptionLocales: Map<String, String>? = null,
    @field:Json(name = "serving_size")
    @get:PropertyName("serving_size") @set:PropertyName("serving_size")
    var servingSize: Double = 0.0,
    @field:Json(name = "serving_unit")
    @get:PropertyName("serving_unit") @set:PropertyName("serving_unit")
    var servingUnit: String = "",
    @field:Json(name = "serving_type")
    @get:PropertyName("serving_type") @set:PropertyName("serving_type")
    var servingType: String = "",
    @field:Json(name = "ref_id")
    @get:PropertyName("ref_id") @set:PropertyName("ref_id")
    var ref_id: String? = null,
    @field:Json(name = "quantity")
    @get:PropertyName("quantity") @set:PropertyName("quantity")
    var quantity: Double? = null
) : Model(), Parcelable {
    /**
     * Named CREATOR so Android's Parcelable machinery can find the creator as the class's static
     * CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<Ingredients> {
        override fun createFromParcel(parcel: Parcel): Ingredients {
            // Fields are read in exactly the order writeToParcel writes them; the non-null strings
            // use !!, so a parcel holding null there throws NullPointerException.
            return Ingredients(
                name = parcel.readString()!!,
                name_locales = if (parcel.readInt() != 0) {
                    // A nonzero flag means a size follows, then that many key/value string pairs;
                    // flag 0 yields null, so an empty map comes back empty rather than null.
                    val size = parcel.readInt()
                    val map = mutableMapOf<String, String>()
                    repeat(size) {
                        // A null key or value read back becomes an empty string.
                        map[parcel.readString() ?: ""] = parcel.readString() ?: ""
                    }
                    map
                } else null,
                description = parcel.readString()!!,
                descriptionLocales = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val map = mutableMapOf<String, String>()
                    repeat(size) {
                        map[parcel.readString() ?: ""] = parcel.readString() ?: ""
                    }
                    map
                } else null,
                servingSize = parcel.readDouble(),
                servingUnit = parcel.readString()!!,
                servingType = parcel.readString()!!,
                ref_id = parcel.readString(),
                quantity = if (parcel.readInt() != 0) {
                    // quantity follows only when its flag is nonzero, so a null quantity costs a
                    // single int in the parcel.
                    parcel.readDouble()
                } else null
            )
        }

        override fun newArray(size: Int): Array<Ingredients?> = arrayOfNulls(size)
    }

    val nameLocalized: String
        get() {
            val locale = Locale.getDefault().language
            // Example: with default language "de" and name_locales {"de" to "Apfel"}, this returns
            // "Apfel"; if the map is null or has no "de" entry, it returns name.
            return name_locales?.let { it[locale] } ?: name
        }

    val descriptionLocalized: String
        get() {
            val locale = Locale.getDefault().language
            return descriptionLocales?.let { it[locale] } ?: description
        }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Writes flag 1, then the size, then each pair, which is the layout createFromParcel
        // expects; a null map writes only flag 0.
        name_locales?.let { map ->
            dest.writeInt(1)
            dest.writeInt(map.size)
            map.entries.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(description)
        descriptionLocales?.let { map ->
            dest.writeInt(1)
            dest.writeInt(map.size)
            map.entries.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeDouble(servingSize)
        dest.writeString(servingUnit)
        dest.writeString(servingType)
        // ref_id is written without a flag because writeString accepts null and the matching
        // readString returns it.
        dest.writeString(ref_id)
        quantity?.let { value ->
            dest.writeInt(1)
            dest.writeDouble(value)
        } ?: run {
            dest.writeInt(0)
        }
    }
}
