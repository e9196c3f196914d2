package com.seltafen.fitness.modules.progress.cell

import com.seltafen.fitness.ui.cell.Cell
import java.io.Serializable

/**
 * Holds completed values beside their goals for workouts, duration and calories; all default to 0.
 * Serializable, as the stat's detail screen takes it as an argument.
 */
data class StatsWorkoutCell(
    var completedWorkout: Int = 0,
    var workoutGoal: Int = 0,
    var completedDuration: Long = 0,
    var durationGoal: Int = 0,
    var completedCalories : Long = 0,
    var caloriesGoal : Long = 0,
) : Cell, Serializable
