/*
 * Holds one group of workout exercises as a Firestore-mapped record that can also travel through
 * Android Parcels. Each PropertyName pair ties a property to its stored field name, such as
 * restAfter to rest_after. writeToParcel and the Parcel constructor share one fixed field order,
 * writing each nullable value as a 0/1 presence flag and each list as flag, size, then elements.
 * sets() lets adjustedSet override the stored set count.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName

/**
 * All parameters have defaults, so Kotlin also emits the no-argument constructor Firestore needs
 * before calling the setters.
 */
data class WOGroup(
    @get:PropertyName("description")
    @set:PropertyName("description")
    var description: String? = null,
    @get:PropertyName("title")
    @set:PropertyName("title")
    var title: String? = null,
    @get:PropertyName("exercises")
    @set:PropertyName("exercises")
    var exerciseMetaList: List<ExerciseMeta>? = null,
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
    @get:PropertyName("emom_type")
    @set:PropertyName("emom_type")
    var emomType: String? = null,
    @get:PropertyName("duration_per_exercise")
    @set:PropertyName("duration_per_exercise")
    var durationPerExercise: Int? = null,
    @Exclude
    var adjustedSet: Int? = null
) : Parcelable, Model() {
    // Reads fields in the same order writeToParcel writes them; arguments evaluate left to right,
    // so each read consumes the next stream value, and reordering either side shifts every later
    // field.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            ArrayList<ExerciseMeta>().apply {
                repeat(parcel.readInt()) {
                    add(ExerciseMeta.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else ArrayList<Int>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readInt())
            }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<Int>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readInt())
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    // Returns the adjusted count when one is set, otherwise the stored sets: sets 3 with
    // adjustedSet 5 gives 5, with adjustedSet null gives 3, and both null gives null.
    fun sets() = adjustedSet ?: sets

    // Each nullable value gets a presence int first, 1 when present and 0 when null, which the
    // constructor checks before reading the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(title)
        if (exerciseMetaList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(exerciseMetaList!!.size)
            exerciseMetaList!!.forEach {
                it.writeToParcel(parcel, flags)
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
        parcel.writeString(emomType)
        if (durationPerExercise == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(durationPerExercise!!)
        }
        // adjustedSet is written last, so it must also stay last among the constructor arguments.
        if (adjustedSet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(adjustedSet!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Android locates this companion through the CREATOR name to rebuild WOGroup instances from a
    // Parcel.
    companion object CREATOR : Parcelable.Creator<WOGroup> {
        override fun createFromParcel(parcel: Parcel): WOGroup {
            return WOGroup(parcel)
        }

        override fun newArray(size: Int): Array<WOGroup?> {
            return arrayOfNulls(size)
        }
    }
}
