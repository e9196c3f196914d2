/*
 * Models a food serving in which id, label and serving_size carry explicit Firestore field names
 * and the remaining properties keep their Kotlin names. totalMacros scales nutrient values either
 * from this serving's own macros or from a base serving's macros by size ratio. Equality matches
 * on id or on label, and instances travel through Android Parcels and are deep-copied through a
 * Gson JSON round trip.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.firestore.PropertyName
import com.google.gson.Gson
import java.util.Locale

class Serving(
    @get:PropertyName("id")
    @set:PropertyName("id")
    var id: String? = null,

    @get:PropertyName("label")
    @set:PropertyName("label")
    var label: String? = null,

    @get:PropertyName("serving_size")
    @set:PropertyName("serving_size")
    var servingSize: Double? = null,

    var qty: Double? = 1.0,
    var macros: Macros? = null,

    var selectedType: String? = ConsumptionType.SERVING.value,

    var macroMultiplier: Double? = null
) : Comparable<Serving>, Parcelable {
    override fun toString(): String {
        return label ?: ""
    }
    /**
     * Returns the same value for every serving, because equals matches on either id or label and
     * no field-based hash can agree with that.
     */
    override fun hashCode(): Int {
        return 0
    }

    /**
     * Set once at construction from the id passed in, so assigning id later leaves this flag as it
     * was.
     */
    var isByMeasure = id == "dummy_id"

    /**
     * Servings are equal when either ids or labels match, so two servings with null ids are equal
     * whatever their labels.
     */
    override fun equals(other: Any?): Boolean {
        other as Serving
        return other.id == id || other.label == label
    }

    /**
     * With qty 2.0 and servingSize 50.0 the result is 100.0; a null servingSize gives 0.0, and a
     * null qty counts as 1.
     */
    fun totalServingSize(): Double {
        return (qty ?: 1.0) * (servingSize ?: 0.0)
    }

    /**
     * True when this serving is the standard measure with the given serving-unit id.
     */
    fun isStandardUnit(unitId: String): Boolean = id.equals(unitId, ignoreCase = true)

    /**
     * Own macros win and are scaled by macroMultiplier, else qty, else 1. Otherwise the base
     * macros are scaled by this size over the base size, then by that same factor. For example, a
     * 100 g base, a 50 g serving and qty 2 give base macros times 0.5 times 2. Returns null when
     * neither source applies or either size is not positive.
     */
    fun totalMacros(baseServing: Serving?): Macros? {
        when {
            this.macros != null -> return macros?.let {
                val qty = macroMultiplier ?: qty ?: 1.0
                it * qty
            }
            baseServing != null -> {
                val currentSize = baseServing.servingSize ?: 0.0
                val qty = servingSize ?: 0.0
                val choosenServing = baseServing.macros
                if (choosenServing != null && currentSize > 0 && qty > 0) {
                    val multiplier = qty / currentSize
                    val updatedMacros = choosenServing * multiplier
                    return updatedMacros * (macroMultiplier ?: this.qty ?: 1.0)
                } else return null
            }
            else -> return null
        }
    }

    /**
     * Orders by label, with a null label sorting as the empty string that toString returns.
     */
    override fun compareTo(other: Serving): Int {
        return toString().compareTo(other.toString())
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each nullable number and the
     * macros object is preceded by an int flag, where 0 means null and nothing follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else Macros.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    )

    /**
     * Builds a new Serving and new nested objects from JSON, so the copy shares no references with
     * this instance.
     */
    fun deepCopy(): Serving {
        return Gson().fromJson(Gson().toJson(this), Serving::class.java)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        if (servingSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(servingSize!!)
        }
        if (qty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(qty!!)
        }
        if (macros == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Macros is written inline here, matching the Macros.CREATOR read in the parcel
            // constructor.
            macros!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(selectedType)
        if (macroMultiplier == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(macroMultiplier!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<Serving> {
        override fun createFromParcel(parcel: Parcel): Serving {
            return Serving(parcel)
        }

        override fun newArray(size: Int): Array<Serving?> {
            return arrayOfNulls(size)
        }
    }
}
