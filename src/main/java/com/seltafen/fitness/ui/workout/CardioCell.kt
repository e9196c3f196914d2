/*
 * Cell that carries a workout, its rotation count, optional cardio details, a type and an
 * end-workout flag that defaults to false.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.CardioWorkout
import com.seltafen.repository.data.Workout

class CardioCell(val workout: Workout, val rotationCount: Int, val cardioWorkout: CardioWorkout?, val type: String, val showEndWorkout: Boolean = false) : Cell
