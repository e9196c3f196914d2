/*
 * Turns a loosely typed map of workout progress fields into a typed holder, then into
 * WorkoutProgress. parse reads each key through the intify/doublify/boolify/stringify helpers or
 * safe casts, and toWorkoutProgress copies every property across one to one.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.data.WorkoutProgress
import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.intify
import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.Timestamp

/**
 * The property defaults apply only when parse gets input that is not a map. For a map, parse
 * passes its own fallbacks: exerciseCount gets 0 rather than 1, and feedback gets 0 rather than
 * null.
 */
data class FDAggregateWorkoutProgress(
    var avgHr: Int? = 0,
    var minHr: Int? = 0,
    var maxHr: Int? = 0,
    var cals: Int? = 0,
    var exerciseCount: Int? = 1,
    var completed: Int? = 0,
    var duration: Int? = 0,
    var distance: Double? = 0.0,
    var date: Timestamp? = null,
    var isComplete: Boolean? = false,
    var feedback: Int? = null,
    var feedbackV2: Int? = null,
    var bpFeedback: Map<String, Map<String, Int>>? = null,
    var setAdjustMap: Map<String, List<Int>>? = null,
    var setThreshold: Map<String, Int>? = null,
    var notes: String = "",
    var startTime: Timestamp? = null,
    var endTime: Timestamp? = null,
    var source: String? = null,
    var title: String? = null
) {
    /**
     * Values pass through unchanged, so nulls stay null; only the names switch to the snake_case
     * parameters of WorkoutProgress.
     */
    fun toWorkoutProgress(): WorkoutProgress {
        return WorkoutProgress(
            avg_hr = avgHr,
            min_hr = minHr,
            max_hr = maxHr,
            cals = cals,
            exerciseCount = exerciseCount,
            completed = completed,
            duration = duration,
            distance = distance,
            date = date,
            is_complete = isComplete,
            feedback = feedback,
            feedbackV2 = feedbackV2,
            bp_feedback = bpFeedback,
            set_adjust_map = setAdjustMap,
            set_threshold = setThreshold,
            notes = notes,
            startTime = startTime,
            endTime = endTime,
            source = source,
            title = title
        )
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun parse(any: Any?): FDAggregateWorkoutProgress {
            // Null or any other non-map input returns an instance built purely from the defaults
            // above.
            val map = any as? Map<*, *> ?: return FDAggregateWorkoutProgress()
            // exerciseCount is read from the key exCount, not a snake_case name. The nested map
            // casts check only that the value is a Map, because generic element types are erased.
            // Timestamp fields become null when the stored value has another type, and notes is
            // kept non-null with an empty-string fallback.
            return FDAggregateWorkoutProgress(
                avgHr = map["avg_hr"].intify(0),
                minHr = map["min_hr"].intify(0),
                maxHr = map["max_hr"].intify(0),
                cals = map["cals"].intify(0),
                exerciseCount = map["exCount"].intify(0),
                completed = map["completed"].intify(0),
                duration = map["duration"].intify(0),
                distance = map["distance"].doublify(0.0),
                date = map["date"] as? Timestamp?,
                isComplete = map["is_complete"].boolify(false),
                feedback = map["feedback"].intify(0),
                feedbackV2 = map["feedbackV2"].intify(0),
                bpFeedback = map["bp_feedback"] as? Map<String, Map<String, Int>>,
                setAdjustMap = map["set_adjust_map"] as? Map<String, List<Int>>,
                setThreshold = map["set_threshold"] as? Map<String, Int>,
                notes = map["notes"].stringify("") ?: "",
                startTime = map["start_time"] as? Timestamp?,
                endTime = map["end_time"] as? Timestamp?,
                source =  map["source"].stringify(null),
                title =  map["title"].stringify(null)
            )
        }
    }
}
