/*
 * Describes one exercise type: its name, a custom flag, a String-to-Boolean bookmark map, and six
 * maps from String keys to ExerciseMax, one for each measurement kind. Each property carries the
 * same Firestore getter/setter and Gson SerializedName key, so both libraries agree on the stored
 * field names.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so a missing map stays null rather than empty and readers must
 * null-check it. repsAndWeight is the only property whose Kotlin name differs from its stored key,
 * reps_w_weight. Nested ExerciseMax values are deserialized through their own annotated keys.
 */
data class ExerciseMaxType(
    @get:PropertyName("name") @set:PropertyName("name")
    @SerializedName("name") var name: String? = null,
    @get:PropertyName("bookmark") @set:PropertyName("bookmark")
    @SerializedName("bookmark") var bookmark: HashMap<String, Boolean>? = null,
    @get:PropertyName("duration") @set:PropertyName("duration")
    @SerializedName("duration") var duration: HashMap<String, ExerciseMax>? = null,
    @get:PropertyName("cals") @set:PropertyName("cals")
    @SerializedName("cals") var cals: HashMap<String, ExerciseMax>? = null,
    @get:PropertyName("meters") @set:PropertyName("meters")
    @SerializedName("meters") var meters: HashMap<String, ExerciseMax>? = null,
    @get:PropertyName("distance") @set:PropertyName("distance")
    @SerializedName("distance") var distance: HashMap<String, ExerciseMax>? = null,
    @get:PropertyName("reps") @set:PropertyName("reps")
    @SerializedName("reps") var reps: HashMap<String, ExerciseMax>? = null,
    @get:PropertyName("reps_w_weight") @set:PropertyName("reps_w_weight")
    @SerializedName("reps_w_weight") var repsAndWeight: HashMap<String, ExerciseMax>? = null,
    @get:PropertyName("custom") @set:PropertyName("custom")
    @SerializedName("custom") var custom: Boolean? = null

) : Model()
