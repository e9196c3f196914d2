/*
 * Holds one workout's recorded metrics, timing and feedback as a mutable record that both
 * Firestore and Gson read and write. Each property carries @get and @set PropertyName, so
 * Firestore uses the key shown rather than the Kotlin name. Only some properties also carry
 * SerializedName. The rest reach Gson under their Kotlin property name, which here matches the
 * Firestore key, so both serializers use the same field names. The class holds no logic of its own
 * and only describes the stored shape.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which reflective mappers such as Firestore's need before they call the setters. Numeric metrics
 * default to 0 or 0.0, exerciseCount defaults to 1, and the timestamps, feedback values and maps
 * default to null, so readers must handle absent values.
 */
data class WorkoutProgress(
    @SerializedName("avg_hr")
    @get:PropertyName("avg_hr")
    @set:PropertyName("avg_hr")
    var avg_hr: Int? = 0,

    @SerializedName("min_hr")
    @get:PropertyName("min_hr")
    @set:PropertyName("min_hr")
    var min_hr: Int? = 0,

    @SerializedName("max_hr")
    @get:PropertyName("max_hr")
    @set:PropertyName("max_hr")
    var max_hr: Int? = 0,

    @SerializedName("cals")
    @get:PropertyName("cals")
    @set:PropertyName("cals")
    var cals: Int? = 0,

    @SerializedName("exCount")
    @get:PropertyName("exCount")
    @set:PropertyName("exCount")
    var exerciseCount: Int? = 1,

    @get:PropertyName("completed")
    @set:PropertyName("completed")
    var completed: Int? = 0,

    @get:PropertyName("duration")
    @set:PropertyName("duration")
    var duration: Int? = 0,

    @get:PropertyName("distance")
    @set:PropertyName("distance")
    var distance: Double? = 0.0,

    @get:PropertyName("date")
    @set:PropertyName("date")
    var date: Timestamp? = null,

    @get:PropertyName("is_complete")
    @set:PropertyName("is_complete")
    var is_complete: Boolean? = false,

    @get:PropertyName("feedback")
    @set:PropertyName("feedback")
    var feedback: Int? = null,

    @get:PropertyName("feedbackV2")
    @set:PropertyName("feedbackV2")
    var feedbackV2: Int? = null,

    @get:PropertyName("feedbackMax")
    @set:PropertyName("feedbackMax")
    var feedbackMax: Int? = null,

    @get:PropertyName("bp_feedback")
    @set:PropertyName("bp_feedback")
    var bp_feedback: Map<String, Map<String, Int>>? = null,

    @get:PropertyName("set_adjust_map")
    @set:PropertyName("set_adjust_map")
    var set_adjust_map: Map<String, List<Int>>? = null,

    @get:PropertyName("set_threshold")
    @set:PropertyName("set_threshold")
    var set_threshold: Map<String, Int>? = null,

    @get:PropertyName("group_adjustment")
    @set:PropertyName("group_adjustment")
    var group_adjustment: List<Map<String, Int>>? = null,

    @get:PropertyName("notes")
    @set:PropertyName("notes")
    var notes: String = "",

    @SerializedName("start_time")
    @get:PropertyName("start_time")
    @set:PropertyName("start_time")
    var startTime: Timestamp? = null,

    @SerializedName("end_time")
    @get:PropertyName("end_time")
    @set:PropertyName("end_time")
    var endTime: Timestamp? = null,

    @get:PropertyName("source")
    @set:PropertyName("source")
    var source: String? = null,

    @get:PropertyName("title")
    @set:PropertyName("title")
    var title: String? = null,

    ) : Model()
