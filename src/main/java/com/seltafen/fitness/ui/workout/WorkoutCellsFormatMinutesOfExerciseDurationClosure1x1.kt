package com.seltafen.fitness.ui.workout

// Formats a minute count as exercise duration text.
internal object WorkoutCellsFormatMinutesOfExerciseDurationClosure1x1 : (Int) -> CharSequence {

    /**
     * Delegates to formatMinutesOfExercise, so this object can be passed wherever an (Int) ->
     * CharSequence formatter is expected.
     */
    override fun invoke(i: Int): CharSequence {
        return i.formatMinutesOfExercise()
    }

}
