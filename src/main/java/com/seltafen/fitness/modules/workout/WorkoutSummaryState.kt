/*
 * Immutable snapshot of a workout summary: measured figures, free-text and per-body-part feedback,
 * and flags for which input sections are enabled.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.data.BodyPartFeedback

/**
 * Every value defaults to null or false, so a state can be built from only the known values and
 * changed through the data class copy(); all three Boolean flags start disabled.
 */
data class WorkoutSummaryState(val duration: Int? = null, val selectedDistance: Double? = null, val cals: Int? = null, val minHr: Int? = null, val avgHr: Int? = null,
                               val maxHr: Int? = null, val intensity: Int? = null, val intensityV2: Int? = null, val feedback: String? = null, val bodyPartFeedbackValues: Map<String, HashMap<String, Int>>? = null,
                               val thumbnail: String? = null, val bodyParts: List<String>? = null, val bodyPartFeedbackString: Pair<String, String>? = null,
                               val bodyPartFeedbackConfig: Map<String, BodyPartFeedback>? = null,
                               val isDistanceEnabled: Boolean = false, val isRPEEnabled: Boolean = false, val isBodyPartFeedbackEnabled: Boolean = false)
