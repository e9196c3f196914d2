package com.seltafen.fitness.modules.progress.cell

import com.seltafen.repository.util.ActivityViewType

/**
 * One activity figure over a range: total is the daily target average, completed the daily
 * average done, goalEntries the number of days with a target.
 */
data class StatsActivityModel(
    val type: ActivityViewType?,
    var total: Double = 0.0,
    var completed: Double = 0.0,
    var goalEntries: Int = 0,
)

/**
 * A figure is worth showing when it has a target or some progress.
 */
fun StatsActivityModel.isValid(): Boolean = total > 0.0 || completed > 0.0
