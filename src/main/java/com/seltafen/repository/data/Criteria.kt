/*
 * Firestore-mapped filter holder whose only field, a list of filter strings, is parcelled as a
 * string list, so a null list is written and read back as null.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

data class Criteria(
    @get:PropertyName("multi_list_filters")
    @set:PropertyName("multi_list_filters")
    var multiListFilters: List<String>? = null,
) : Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Criteria> = object : Parcelable.Creator<Criteria> {
            override fun createFromParcel(parcel: Parcel): Criteria {
                return Criteria(parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<Criteria?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the string list, which createFromParcel reads back as the constructor's single
     * argument.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(multiListFilters)
    }
}
