package com.seltafen.fitness.ui.workout

/**
 * Taps on the info and note buttons of an exercise row in the player's exercise list.
 */
interface ExPickerItemListener {
    fun onMoreInfoClick(cell: ExerciseCell)
    fun onNoteClick(cell: ExerciseCell)
}
