package com.seltafen.fitness.modules.progress.viewmodel

/**
 * The length of one stats tab: a week or a month of the plan.
 */
enum class StatsRangeType {
    STATS_WEEKLY,
    STATS_MONTHLY
}
