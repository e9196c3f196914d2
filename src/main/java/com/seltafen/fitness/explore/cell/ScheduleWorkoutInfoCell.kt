package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.model.explorehome.ExploreScheduleWorkoutData

/**
 * Shows a workout day of a program schedule with its day, title, image and lock state
 *
 */
class ScheduleWorkoutInfoCell(
    var dayTitle: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var imageUrl: String? = null,
    var isLock: Boolean = true,
    val scheduleWorkout: ExploreScheduleWorkoutData? = null,
    val weekNo: Int = 0,
    val programMeta: ProgramMeta? = null
) : Cell
