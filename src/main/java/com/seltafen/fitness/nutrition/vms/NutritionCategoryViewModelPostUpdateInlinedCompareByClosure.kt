package com.seltafen.fitness.nutrition.vms

import com.seltafen.fitness.nutrition.FoodItemCell

/**
 * Used internally as the display order of the user's own foods: by food name.
 */
class NutritionCategoryViewModelPostUpdateInlinedCompareByClosure<T> : Comparator<T> {
    /**
     * Both arguments must be FoodItemCell, or the cast throws; a cell without food sorts first.
     */
    override fun compare(o1: T, o2: T) =
        compareValues((o1 as FoodItemCell).food?.getName(), (o2 as FoodItemCell).food?.getName())
}
