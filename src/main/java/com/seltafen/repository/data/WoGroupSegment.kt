/*
 * Represents a workout group with its ordered exercises and a set count that can be overridden
 * without losing the original. sets() returns the override when present, adjustSets derives a new
 * override through the threshold helper, and resetSets drops it. adjustableBodyPart reports a body
 * part only when every exercise agrees on one. Parceling writes the group, the set count, the map
 * entries and the optional override in a fixed order that createFromParcel reads back identically.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.components.ExerciseWrap
import com.seltafen.repository.util.toBodyPartSetTargetValueByThreshold

data class WoGroupSegment(
    val woGroup: WOGroup,
    val originalSets: Int,
    val exerciseMap: LinkedHashMap<ExerciseMeta, ExerciseWrap>,
    var adjustedSets: Int? = null,
) : Parcelable {

    fun sets(): Int {
        return adjustedSets ?: originalSets
    }

    fun adjustSets(delta: Int): Boolean {
        // For example, with 4 sets and a delta of -5, requested is -1. The stored value is floored
        // at 1, but the return value compares requested with the unfloored adjusted value.
        val requested = sets() + delta
        val adjusted = requested.toBodyPartSetTargetValueByThreshold(originalSets)
        adjustedSets = Math.max(1, adjusted)
        // true when the requested value was not clamped by the threshold
        return requested == adjusted
    }

    fun resetSets() {
        adjustedSets = null
    }

    fun adjustableBodyPart(): String? {
        val exDetailWraps = exerciseMap.values
        // Group types AMRAP, cooldown and warmup never offer an adjustable body part.
        if (listOf(
                WorkoutSetType.AMRAP.value,
                WorkoutSetType.COOLDOWN.value,
                WorkoutSetType.WARMUP.value).contains(woGroup.type)) {
            return null
        }
        var bodyPart: String? = null
        // Every exercise must report the same non-null body part. A single null or a mismatch
        // returns null, and an empty map also yields null.
        exDetailWraps.forEach { wrap ->
            val value = wrap.exDetail.adjustableBodyPart() ?: return null
            if (bodyPart == null) {
                bodyPart = value
            } else if (bodyPart != value) {
                return null
            }
        }
        return bodyPart
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        woGroup.writeToParcel(dest, flags)
        dest.writeInt(originalSets)
        // The count precedes the entries so the reader knows how many meta and wrap pairs follow.
        dest.writeInt(exerciseMap.size)
        exerciseMap.forEach { map ->
            map.key.writeToParcel(dest, flags)
            dest.writeSerializable(map.value)
        }
        // presence flag followed by the value when set
        val sets = adjustedSets
        if (sets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sets)
        }
    }

    companion object CREATOR : Parcelable.Creator<WoGroupSegment> {
        override fun createFromParcel(parcel: Parcel): WoGroupSegment {
            val woGroup = WOGroup.CREATOR.createFromParcel(parcel)
            val originalSets = parcel.readInt()
            val exerciseMapCount = parcel.readInt()
            val exerciseMap = LinkedHashMap<ExerciseMeta, ExerciseWrap>(exerciseMapCount)
            for (i in 0 until exerciseMapCount) {
                val meta = ExerciseMeta.CREATOR.createFromParcel(parcel)
                val wrap = parcel.readSerializable() as ExerciseWrap
                exerciseMap[meta] = wrap
            }
            // Reads the presence flag written by writeToParcel, where 0 means no override.
            val adjustedSets = if (parcel.readInt() == 0) null else parcel.readInt()
            return WoGroupSegment(woGroup, originalSets, exerciseMap, adjustedSets)
        }

        override fun newArray(size: Int): Array<WoGroupSegment?> {
            return arrayOfNulls(size)
        }
    }


}
