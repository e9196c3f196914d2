/*
 * Sorts grocery food cells by food name, ignoring letter case and any leading or trailing spaces.
 */
package com.seltafen.fitness.modules.grocery.viewmodel

import com.seltafen.fitness.modules.grocery.GroceryFoodCell
import java.util.Locale

class GroceryViewModelGetGroceryCellsInlinedSortByClosure3<T> : Comparator<Any?> {
    /**
     * Both arguments are cast to GroceryFoodCell, so anything else, including null, throws instead
     * of comparing.
     */
    override fun compare(a: Any?, b: Any?): Int = compareValues(
        (a as GroceryFoodCell).food.name.trim().lowercase(Locale.ROOT),
        (b as GroceryFoodCell).food.name.trim().lowercase(Locale.ROOT)
    )
}
