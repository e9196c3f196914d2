/*
 * Measurements is one measurement setting that Firestore reads and writes under snake_case
 * property names, that Android can pass between components as a Parcelable, and that sorts by
 * priority and then value. parse builds one from a raw map and prefers a value for the default
 * locale's language. Equality rests only on key, which is marked Exclude and so must be set apart
 * from the stored fields. writeToParcel and Creator must keep the same field order.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.longify
import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import java.util.Locale

data class Measurements(
    @get:PropertyName("priority") @set:PropertyName("priority") var priority: Long? = null,
    @get:PropertyName("tracking") @set:PropertyName("tracking") var tracking: Boolean? = false,
    @get:PropertyName("target") @set:PropertyName("target") var target: Double? = 0.0,
    @get:PropertyName("unit_type") @set:PropertyName("unit_type") var unit: String? = null,
    @get:PropertyName("optional") @set:PropertyName("optional") var optional: Boolean? = true,
    @get:PropertyName("user_enabled") @set:PropertyName("user_enabled") var userEnabled: Boolean? = false,
    @get:PropertyName("can_flip") @set:PropertyName("can_flip") var canFlip: Boolean? = false,
    @get:PropertyName("value") @set:PropertyName("value") var value: String? = null,

    @field:Exclude
    var key: String? = null
) : Parcelable, Comparable<Measurements> {
    /**
     * When priorities differ, this priority decides the order, and a null other priority counts as
     * 0L. So 2 against 5 is negative, and null against 5 gives 0. When priorities are equal, the
     * values decide, and a null value here also gives 0.
     */
    override fun compareTo(other: Measurements): Int {
        return if (priority == other.priority) {
            value?.compareTo(other.value ?: "") ?: 0
        } else {
            priority?.compareTo(other.priority ?: 0L) ?: 0
        }
    }

    override fun equals(other: Any?): Boolean {
        // Instances with the same key are equal even when every other field differs, and two null
        // keys are equal too.
        return key == (other as Measurements).key
    }

    override fun hashCode(): Int {
        // Hashes only the key so that it stays consistent with equals.
        return key?.hashCode() ?: 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable primitive is written as a flag, 0 for null and 1 for present, followed by
        // the value only when present. Booleans go in as ints 1 or 0.
        if (priority == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(priority!!)
        }

        if (tracking == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (tracking!!) 1 else 0)
        }

        if (target == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(target!!)
        }

        // Strings need no flag because writeString stores null itself.
        parcel.writeString(unit)

        if (optional == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (optional!!) 1 else 0)
        }

        if (userEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (userEnabled!!) 1 else 0)
        }

        if (canFlip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canFlip!!) 1 else 0)
        }

        parcel.writeString(value)
        parcel.writeString(key)
    }

    class Creator : Parcelable.Creator<Measurements> {
        override fun createFromParcel(parcel: Parcel): Measurements {
            // Arguments are positional and read in write order: priority, tracking, target, unit,
            // optional, userEnabled, canFlip, value, key. Reordering either side shifts every
            // later field.
            return Measurements(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Measurements?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable lookup
         * expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Measurements> = Creator()

        @Suppress("UNCHECKED_CAST")
        fun parse(any: Any?): Measurements {
            // Input that is not a map yields an instance with constructor defaults.
            val map: Map<String, Any?> =
                any as? Map<String, Any?> ?: return Measurements()
            // If language value is available in map, use it otherwise fallback to use value saved in default language
            val displayValue =
                map["value_" + Locale.getDefault().language].stringify(null) ?: map["value"].stringify(null)
            // Here a missing optional becomes false, while the constructor default is true. The
            // key is never taken from the map. With language "fr", "value_fr" is tried before
            // "value".
            return Measurements(
                priority = map["priority"].longify(null),
                tracking = map["tracking"].boolify(false),
                target = map["target"].doublify(0.0),
                unit = map["unit_type"].stringify(null),
                optional = map["optional"].boolify(false),
                userEnabled = map["user_enabled"].boolify(false),
                canFlip = map["can_flip"].boolify(false),
                value = displayValue
            )
        }
    }
}
