package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.ui.cell.Cell

/**
 * Header list item holding an ExerciseCell and a duration defaulting to zero.
 */
class ExPickerHeaderCell(var exerciseCell: ExerciseCell, var duration:Int = 0): Cell
