/*
 * Holds one workout group of a week day, with each property mapped to its Firestore field name
 * through the PropertyName getter and setter annotations. `parse` builds an instance from a
 * loosely typed map by coercing each raw value with the `stringify`, `intify` and `boolify`
 * helpers. Parcelable support is written by hand, so `writeToParcel` and `createFromParcel` must
 * handle the fields in exactly the same order. Every nullable non-string field is preceded by an
 * int flag, where 0 means null and 1 means a value follows.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.intify
import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.firestore.PropertyName

/**
 * All properties are nullable, and `restAfterCircuitEnable` alone defaults to false, though both
 * `parse` and `createFromParcel` pass it explicitly and so can still set it to null.
 */
data class FDWeekDayWorkoutGroup(
    @get:PropertyName("exercises")
    @set:PropertyName("exercises")
    var exerciseMetaList: List<FDExerciseMeta>? = null,
    @get:PropertyName("notes")
    @set:PropertyName("notes")
    var notes: String? = null,
    @get:PropertyName("notesAvailable")
    @set:PropertyName("notesAvailable")
    var notesAvailable: Boolean? = null,
    @get:PropertyName("rest")
    @set:PropertyName("rest")
    var rest: List<Int>? = null,
    @get:PropertyName("rest_after")
    @set:PropertyName("rest_after")
    var restAfter: String? = null,
    @get:PropertyName("rest_after_circuit")
    @set:PropertyName("rest_after_circuit")
    var restAfterCircuit: List<Int>? = null,
    @get:PropertyName("rest_after_circuit_enable")
    @set:PropertyName("rest_after_circuit_enable")
    var restAfterCircuitEnable: Boolean? = false,
    @get:PropertyName("sets")
    @set:PropertyName("sets")
    var sets: Int? = null,
    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String? = null,
    @get:PropertyName("duration")
    @set:PropertyName("duration")
    var duration: Int? = null,
    @get:PropertyName("duration_per_exercise")
    @set:PropertyName("duration_per_exercise")
    var durationPerExercise: Int? = null,
) : Parcelable {

    companion object {
        /**
         * Returns null when the value is not a map. List fields keep only the entries for which
         * `FDExerciseMeta.parse` or `intify` returns non-null, so unconvertible elements are
         * silently dropped rather than failing the whole group.
         */
        fun parse(value: Any?): FDWeekDayWorkoutGroup? {
            val map = value as? Map<*, *> ?: return null
            return FDWeekDayWorkoutGroup(
                exerciseMetaList = (map["exercises"] as? List<*>)?.mapNotNull { FDExerciseMeta.parse(it) },
                notes = (map["notes"]).stringify(),
                notesAvailable = (map["notesAvailable"]).boolify(),
                rest = (map["rest"] as? List<*>)?.mapNotNull { it.intify() },
                restAfter = (map["rest_after"]).stringify(),
                restAfterCircuit = (map["rest_after_circuit"] as? List<*>)?.mapNotNull { it.intify() },
                restAfterCircuitEnable = (map["rest_after_circuit_enable"]).boolify(),
                sets = (map["sets"]).intify(),
                type = (map["type"]).stringify(),
                duration = (map["duration"]).intify(),
                durationPerExercise = (map["duration_per_exercise"]).intify()
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FDWeekDayWorkoutGroup> =
            object : Parcelable.Creator<FDWeekDayWorkoutGroup> {
                // Each read here must match the corresponding write in `writeToParcel` step for
                // step, because a single skipped or extra int shifts every field read after it.
                override fun createFromParcel(parcel: Parcel): FDWeekDayWorkoutGroup {
                    return FDWeekDayWorkoutGroup(
                        exerciseMetaList =
                            if (parcel.readInt() == 0) null else mutableListOf<FDExerciseMeta>().apply {
                                repeat(parcel.readInt()) {
                                    add(FDExerciseMeta.CREATOR.createFromParcel(parcel))
                                }
                            },
                        notes = parcel.readString(),
                        notesAvailable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        rest = if (parcel.readInt() == 0) null else mutableListOf<Int>().apply {
                            repeat(parcel.readInt()) {
                                add(parcel.readInt())
                            }
                        },
                        restAfter = parcel.readString(),
                        restAfterCircuit = if (parcel.readInt() == 0) null else mutableListOf<Int>().apply {
                            repeat(parcel.readInt()) {
                                add(parcel.readInt())
                            }
                        },
                        restAfterCircuitEnable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        sets = if (parcel.readInt() == 0) null else parcel.readInt(),
                        type = parcel.readString(),
                        duration = if (parcel.readInt() == 0) null else parcel.readInt(),
                        durationPerExercise = if (parcel.readInt() == 0) null else parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<FDWeekDayWorkoutGroup?> {
                    return arrayOfNulls(size)
                }
            }

    }

    /**
     * This writes the mirror image of `createFromParcel`. For example, `rest = [30, 60]` is
     * written as 1, 2, 30, 60, while a null `rest` is written as just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (exerciseMetaList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The `!!` is needed because a mutable `var` property cannot be smart-cast after the
            // null check.
            parcel.writeInt(exerciseMetaList!!.size)
            exerciseMetaList!!.forEach { meta ->
                meta.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(notes)
        if (notesAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (notesAvailable!!) 1 else 0)
        }
        if (rest == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rest!!.size)
            rest!!.forEach {
                parcel.writeInt(it)
            }
        }
        parcel.writeString(restAfter)
        if (restAfterCircuit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(restAfterCircuit!!.size)
            restAfterCircuit!!.forEach {
                parcel.writeInt(it)
            }
        }
        if (restAfterCircuitEnable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (restAfterCircuitEnable!!) 1 else 0)
        }
        if (sets == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sets!!)
        }
        parcel.writeString(type)
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration!!)
        }
        if (durationPerExercise == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(durationPerExercise!!)
        }

    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

}
