package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.ExerciseInfo

/**
 * The last logged sets of an exercise. exInfoId is "exerciseId:trackerKey", exName the exercise's
 * name and exInfo the sets and the date they were logged.
 */
class ExerciseHistoryCell(
    val exInfoId: String,
    val exName: String,
    val exInfo: ExerciseInfo
) : Cell
