package com.seltafen.repository.platform.data.domain

/**
 * What an exercise tracks (ExerciseMeta.track) and the progress records are kept by.
 */
enum class ExerciseTypeKeys(val value: String) {
    REPS("reps"),
    WEIGHT("weight"),
    DURATION("duration"),
    DISTANCE("distance"),
    SPEED("speed"),
    PACE("pace"),
    METERS("meters"),
    CALS("cals");

    companion object {
        /**
         * The key a progress type is bookmarked under in the exercise aggregate: weight is kept
         * with its reps (reps_w_weight), every other type under its own name.
         */
        fun getBookmarkKeyFor(type: String): String =
            if (type == WEIGHT.value) "reps_w_weight" else type
    }
}
