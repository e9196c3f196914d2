/*
 * Holds optional maximum and minimum limits named bp and set for body-part feedback. Getters fall
 * back to the BODY_FEEDBACK_DEFAULT_THRESHOLD_* constants when a field is null. Each field is
 * bound to a Firestore field through PropertyName. toFirebaseMap builds a map for writing back,
 * and the Parcelable pair stores the four fields as flag/value int pairs in the order max_bp,
 * max_set, min_bp, min_set.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class BodyPartFeedbackThreshold(
    @get: PropertyName("max_bp")
    @set: PropertyName("max_bp")
    var max_bp: Int? = null,

    @get: PropertyName("max_set")
    @set: PropertyName("max_set")
    var max_set: Int? = null,

    @get: PropertyName("min_bp")
    @set: PropertyName("min_bp")
    var min_bp: Int? = null,

    @get: PropertyName("min_set")
    @set: PropertyName("min_set")
    var min_set: Int? = null,
) : Model(), Parcelable {
    /**
     * A null field is replaced by its default constant, so these getters never return null, while
     * the raw properties still show whether a value was set.
     */
    fun getMaxBP() = max_bp ?: BODY_FEEDBACK_DEFAULT_THRESHOLD_MAX_BP
    fun getMinBP() = min_bp ?: BODY_FEEDBACK_DEFAULT_THRESHOLD_MIN_BP
    fun getMaxSet() = max_set ?: BODY_FEEDBACK_DEFAULT_THRESHOLD_MAX_SET
    fun getMinSet() = min_set ?: BODY_FEEDBACK_DEFAULT_THRESHOLD_MIN_SET

    /**
     * Only the two set limits are included, each with the same fallback as getMaxSet and
     * getMinSet; max_bp and min_bp are left out of the map.
     */
    fun toFirebaseMap(): Map<String, Int> {
        return hashMapOf<String, Int>().apply {
            put("max_set", max_set ?: BODY_FEEDBACK_DEFAULT_THRESHOLD_MAX_SET)
            put("min_set", min_set ?: BODY_FEEDBACK_DEFAULT_THRESHOLD_MIN_SET)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BodyPartFeedbackThreshold> = object : Parcelable.Creator<BodyPartFeedbackThreshold> {
            override fun createFromParcel(parcel: Parcel): BodyPartFeedbackThreshold {
                // Each argument reads a flag and, only if it is nonzero, the value; the four reads
                // follow the constructor order, which is also the write order.
                return BodyPartFeedbackThreshold(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<BodyPartFeedbackThreshold?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // This order must match the constructor order used by CREATOR; for example, max_bp = 5
            // with the rest null writes 1, 5, 0, 0, 0.
            if (max_bp == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(max_bp!!)
            }
            if (max_set == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(max_set!!)
            }
            if (min_bp == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(min_bp!!)
            }
            if (min_set == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(min_set!!)
            }
        }
    }
}
