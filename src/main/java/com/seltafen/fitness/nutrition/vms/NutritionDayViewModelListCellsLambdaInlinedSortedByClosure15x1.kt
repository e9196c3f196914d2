package com.seltafen.fitness.nutrition.vms

import com.seltafen.fitness.nutrition.TitleCell

/**
 * Used internally as order comparator for title cell.
 */
class NutritionDayViewModelListCellsLambdaInlinedSortedByClosure15x1<T> : Comparator<T> {
    /**
     * Both arguments must be TitleCell, or the cast throws; cells are ordered ascending by order.
     */
    override fun compare(o1: T, o2: T) = compareValues((o1 as TitleCell).order, (o2 as TitleCell).order)
}
