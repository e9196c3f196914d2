/*
 * A cell with no behaviour of its own, only a flag marking a disabled state.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.ui.cell.Cell

class ExerciseRepsAddNewCell(val stateDisabled: Boolean = false) : Cell {

}
