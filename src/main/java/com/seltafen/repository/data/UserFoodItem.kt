/*
 * A food entry that Firestore maps field by field through PropertyName keys and that Android can
 * pass between components as a Parcelable. writeToParcel writes every constructor property in
 * declaration order, and Creator.createFromParcel reads them back in that same order straight into
 * the constructor, so both lists must change together. The nullable Macros and Boolean values
 * travel as a leading int flag: 0 means null, and 1 is followed by the value. The companion's
 * CREATOR hands Creator to the Android runtime.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which
 * Firestore's object mapping uses before filling fields through the setters.
 */
data class UserFoodItem(
    @get:PropertyName("title")
    @set:PropertyName("title")
    var displayName: String = "",

    @get:PropertyName("ref_name")
    @set:PropertyName("ref_name")
    var refName: String = "",

    @get:PropertyName("serving")
    @set:PropertyName("serving")
    var serving: String = "",

    @get:PropertyName("serving_id")
    @set:PropertyName("serving_id")
    var servingId: String? = "",

    @get:PropertyName("serving_unit")
    @set:PropertyName("serving_unit")
    var servingUnit: String = "",

    @get:PropertyName("macros")
    @set:PropertyName("macros")
    var macros: Macros? = null,

    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String = "",

    @get:PropertyName("quantity")
    @set:PropertyName("quantity")
    var quantity: Double = 1.0,

    @get:PropertyName("thumbnail")
    @set:PropertyName("thumbnail")
    var thumbnail: String = "",

    @get:PropertyName("consumed_qty")
    @set:PropertyName("consumed_qty")
    var consumedQty: Double = 1.0,

    @get:PropertyName("consumed_serving")
    @set:PropertyName("consumed_serving")
    var consumedServing: String = "",

    @get:PropertyName("consumed_serving_id")
    @set:PropertyName("consumed_serving_id")
    var consumedServingId: String = "",

    @get:PropertyName("selected_type")
    @set:PropertyName("selected_type")
    var selectedType: String? = null,

    @get:PropertyName("is_deleted")
    @set:PropertyName("is_deleted")
    var isDeleted: Boolean? = null,

    @get:PropertyName("serving_type")
    @set:PropertyName("serving_type")
    var servingType: String = "",

    @get:PropertyName("last_cat")
    @set:PropertyName("last_cat")
    var lastCategory: String = "",

    @get:PropertyName("isTrainerFoodItem")
    @set:PropertyName("isTrainerFoodItem")
    var isTrainerFoodItem: Boolean? = false,

    @get:PropertyName("systags")
    @set:PropertyName("systags")
    var systags: MutableList<String>? = null,

    @get:PropertyName("fdcId")
    var fdcId: String? = "",

    @get:PropertyName("serving_size")
    var servingSize: Double = 0.0,

    @get:PropertyName("consumed_serving_size")
    var consumedServingSize: Double = 0.0,

    ) : Model(), Parcelable {

    // Always reports the current time as the update timestamp
    @get:PropertyName("_uat")
    val _uat: Timestamp
        get() = Timestamp.now()

    // The order of writes here is the parcel's layout, and nothing in the parcel names the fields.
    // Inserting or reordering a write without matching createFromParcel shifts every later read
    // onto the wrong value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayName)
        parcel.writeString(refName)
        parcel.writeString(serving)
        parcel.writeString(servingId)
        parcel.writeString(servingUnit)
        // The flag lets the reader tell a missing Macros apart from one that was written, and the
        // reader must consume it before anything else.
        if (macros == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Macros writes its own fields inline at this point, so
            // Macros.CREATOR.createFromParcel must read exactly those fields back before the type
            // string that follows.
            macros!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(type)
        parcel.writeDouble(quantity)
        parcel.writeString(thumbnail)
        parcel.writeDouble(consumedQty)
        parcel.writeString(consumedServing)
        parcel.writeString(consumedServingId)
        parcel.writeString(selectedType)
        // A nullable Boolean takes one or two ints. For example, false writes 1 then 0, true
        // writes 1 then 1, and null writes only 0, which the reader turns back into null.
        if (isDeleted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDeleted == true) 1 else 0)
        }
        parcel.writeString(servingType)
        parcel.writeString(lastCategory)
        if (isTrainerFoodItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isTrainerFoodItem == true) 1 else 0)
        }
        // A null systags list is written as null and read back as null by createStringArrayList,
        // so no flag is needed here.
        parcel.writeStringList(systags)
        parcel.writeString(fdcId)
        parcel.writeDouble(servingSize)
        parcel.writeDouble(consumedServingSize)
    }

    // The parcel holds no file descriptors, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserFoodItem> {
        override fun createFromParcel(parcel: Parcel): UserFoodItem {
            // The arguments are positional and follow the constructor order. The non-null String
            // fields use !!, so a null read for any of them throws, while servingId, selectedType
            // and fdcId accept null.
            return UserFoodItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Macros.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        /**
         * Android uses this when it needs an array of UserFoodItem, and the slots start empty.
         */
        override fun newArray(size: Int): Array<UserFoodItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on UserFoodItem, which is where Android looks
         * up a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserFoodItem> = Creator()
    }
}
