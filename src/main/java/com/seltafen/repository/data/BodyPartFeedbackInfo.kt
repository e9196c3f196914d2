/*
 * Holds a titled list of body-part feedback entries, read from and written to Firestore under the
 * field names given by PropertyName, and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must stay in lockstep: the title string, then a
 * presence flag (0 for null, 1 otherwise) with a size and key/value pairs for title_locales, then
 * a presence flag with a size and each nested BodyPartFeedbackInfoData for data. Nested entries
 * are written by their own writeToParcel and read by their own CREATOR, so their layout is part of
 * this one.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.seltafen.repository.extension.localized
import com.google.firebase.firestore.PropertyName

data class BodyPartFeedbackInfo(
    @get: PropertyName("title")
    @set: PropertyName("title")
    var title: String? = null,

    @get: PropertyName("title_locales")
    @set: PropertyName("title_locales")
    var title_locales: Map<String, String>? = null,

    @get: PropertyName("data")
    @set: PropertyName("data")
    var data: List<BodyPartFeedbackInfoData>? = null,
) : Model(), Parcelable {
    /**
     * Calls localized() on title with title_locales; a null title short-circuits the chain to
     * null, which orEmpty turns into an empty string regardless of what title_locales holds.
     */
    fun getTitleLocalized() = title?.localized(title_locales).orEmpty()


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BodyPartFeedbackInfo> = object : Parcelable.Creator<BodyPartFeedbackInfo> {
            override fun createFromParcel(parcel: Parcel): BodyPartFeedbackInfo {
                return BodyPartFeedbackInfo(
                parcel.readString(),
                        if (parcel.readInt() == 0) null else {
                            // Reached only when the flag was nonzero; the next int is the entry
                            // count, and each entry is read as key then value. A count of 0 gives
                            // an empty map, which stays distinct from null.
                            val title_localesLen = parcel.readInt()
                    (LinkedHashMap<String?, String?>(title_localesLen).apply {
                                for(i in 1 .. title_localesLen) {
                        put(parcel.readString(), parcel.readString())
                                }
                            } as Map<String, String>)
                        },
                        if (parcel.readInt() == 0) null else {
                            // Each element is decoded by BodyPartFeedbackInfoData.CREATOR, which
                            // consumes exactly the fields its writeToParcel wrote, leaving the
                            // parcel at the start of the next element.
                            val dataLen = parcel.readInt()
                    ArrayList<BodyPartFeedbackInfoData>(dataLen).apply {
                                for(i in 1 .. dataLen) {
                        add(BodyPartFeedbackInfoData.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<BodyPartFeedbackInfo?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            // Null is marked by a single 0; a present map writes 1, its size, then key and value
            // strings in iteration order, which the LinkedHashMap on the read side keeps.
            if (title_locales == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(title_locales!!.size)
                title_locales!!.forEach { (k, v) ->
                    writeString(k)
                    writeString(v)
                }
            }
            if (data == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(data!!.size)
                data!!.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }
}
