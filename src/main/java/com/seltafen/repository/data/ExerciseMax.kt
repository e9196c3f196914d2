/*
 * Holds the recorded maximums for one exercise as a mutable data class, extending Model. Each
 * property is annotated on both getter and setter, so Firestore reads and writes the same
 * snake_case key, and Gson uses that key too.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds the no-argument constructor Firestore needs. An
 * absent key keeps its default: null for the max fields and sType, 0.0 for value1 and value2.
 */
data class ExerciseMax(
    @get:PropertyName("max_duration") @set:PropertyName("max_duration")
    @SerializedName("max_duration") var maxDuration: Int? = null,
    @get:PropertyName("max_reps") @set:PropertyName("max_reps")
    @SerializedName("max_reps") var maxReps: Int? = null,
    @get:PropertyName("max_weight") @set:PropertyName("max_weight")
    @SerializedName("max_weight") var maxWeight: Double? = null,
    @get:PropertyName("s_type") @set:PropertyName("s_type")
    @SerializedName("s_type") var sType: String? = null,
    @get:PropertyName("value1") @set:PropertyName("value1")
    @SerializedName("value1") var value1: Double? = 0.0,
    @get:PropertyName("value2") @set:PropertyName("value2")
    @SerializedName("value2") var value2: Double? = 0.0
) : Model()
