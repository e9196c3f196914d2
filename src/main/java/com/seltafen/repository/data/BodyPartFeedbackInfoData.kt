/*
 * Holds one body-part feedback entry: a title and a description, each with an optional map of
 * locale strings, plus an optional integer feedback value. Every field except feedback is bound to
 * a Firestore field through PropertyName, while feedback has no annotation. The parcel layout runs
 * title, title_locales, description, description_locales, feedback, with each nullable map or Int
 * preceded by a 0/1 presence flag. writeToParcel and CREATOR must change together, and
 * BodyPartFeedbackInfo embeds this layout inside its own.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.seltafen.repository.extension.localized
import com.google.firebase.firestore.PropertyName

/**
 * Every constructor parameter has a default, so a no-argument constructor exists on the JVM, and
 * feedback starts as null.
 */
data class BodyPartFeedbackInfoData(
    @get: PropertyName("title")
    @set: PropertyName("title")
    var title: String? = null,

    @get: PropertyName("title_locales")
    @set: PropertyName("title_locales")
    var title_locales: Map<String, String>? = null,

    @get: PropertyName("description")
    @set: PropertyName("description")
    var description: String? = null,

    @get: PropertyName("description_locales")
    @set: PropertyName("description_locales")
    var description_locales: Map<String, String>? = null,

    var feedback: Int? = null
) : Model(), Parcelable {
    fun getTitleLocalized() = title?.localized(title_locales).orEmpty()

    /**
     * Same rule as the title: a null description yields an empty string even when
     * description_locales holds entries.
     */
    fun getDescriptionLocalized() = description?.localized(description_locales).orEmpty()


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BodyPartFeedbackInfoData> = object : Parcelable.Creator<BodyPartFeedbackInfoData> {
            override fun createFromParcel(parcel: Parcel): BodyPartFeedbackInfoData {
                // Arguments are read in constructor order, which matches the write order;
                // reordering either side shifts every later read.
                return BodyPartFeedbackInfoData(
                parcel.readString(),
                        if (parcel.readInt() == 0) null else {
                            val title_localesLen = parcel.readInt()
                    (LinkedHashMap<String?, String?>(title_localesLen).apply {
                                for(i in 1 .. title_localesLen) {
                        put(parcel.readString(), parcel.readString())
                                }
                            } as Map<String, String>)
                        },
                parcel.readString(),
                        if (parcel.readInt() == 0) null else {
                            // Each loop pass reads one key then one value, so a size of 2 consumes
                            // four strings.
                            val description_localesLen = parcel.readInt()
                    (LinkedHashMap<String?, String?>(description_localesLen).apply {
                                for(i in 1 .. description_localesLen) {
                        put(parcel.readString(), parcel.readString())
                                }
                            } as Map<String, String>)
                        },
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<BodyPartFeedbackInfoData?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            if (title_locales == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(title_locales!!.size)
                title_locales!!.forEach { (k, v) ->
                    writeString(k)
                    writeString(v)
                }
            }
            writeString(description)
            if (description_locales == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(description_locales!!.size)
                description_locales!!.forEach { (k, v) ->
                    writeString(k)
                    writeString(v)
                }
            }
            // The flag comes before the value, so a real feedback of 0 is written as 1, 0 and
            // stays distinct from null, which is a lone 0.
            if (feedback == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(feedback!!)
            }
        }
    }
}
