/*
 * Groups a workout's name, date, start time, duration, distance, calories, heart rate, intensity,
 * feedback, progress and body-part feedback with feature flags into one immutable value. Every
 * field is a val, so a changed state needs a new instance, for example through the data class
 * copy().
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.data.BodyPartFeedback
import java.util.Date

/**
 * Only selectedDate, selectedStartTime and selectedDuration lack defaults, so every construction
 * must supply them; the other values start as null and every flag starts as false.
 */
data class MarkCompleteState(
    // Workout Information
    val workoutName: String? = null,

    // Time and Date
    val selectedDate: Date,
    val selectedStartTime: Date,
    val selectedDuration: Int,
    val selectedDistance: Double? = null,

    //Calories and Heart Rate
    val cals: Int? = null,
    val minHr: Int? = null,
    val avgHr: Int? = null,
    val maxHr: Int? = null,

    //Intensity
    val intensity: Int? = null,
    val intensityV2: Int? = null,
    val intensityMax: Int? = null,

    //Feedback
    val feedback: String? = null,

    //Progress Percentage
    val currentProgressPercentage: Double? = null,

    //Body Part feedback
    val bodyPartFeedbackValues: Map<String, HashMap<String, Int>>? = null,
    val bodyParts: List<String>? = null,
    val bodyPartFeedbackString: Pair<String, String>? = null,
    val bodyPartFeedbackConfig: Map<String, BodyPartFeedback>? = null,

    //Flags
    val isManualWorkoutSelected: Boolean = false,
    val isDistanceEnabled: Boolean = false,
    val isHeaderClickable: Boolean = false,
    val isRPEEnabled: Boolean = false,
    val isBodyPartFeedbackEnabled: Boolean = false
)
