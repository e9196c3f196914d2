/*
 * Cell that carries only a height, for separating workout detail card content.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

data class WorkoutDetailCardSeperatorCell(val height: Int) : Cell
