package com.seltafen.fitness.ui.home.cardView.adapter.delegate

import kotlin.math.roundToInt

/**
 * Share of [target] reached by [value], in whole percent; 0 when either is missing or the target
 * is not positive (no plan for the day).
 */
fun getPercentage(value: Double?, target: Double?): Int {
    if (value == null || target == null || target <= 0.0) return 0
    return (value / target * 100).roundToInt()
}
