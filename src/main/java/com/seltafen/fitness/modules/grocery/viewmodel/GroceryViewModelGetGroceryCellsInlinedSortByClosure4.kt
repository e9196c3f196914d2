/*
 * Orders grocery food cells by food name after trimming and lowercasing, so "Apple" and " apple"
 * compare equal.
 */
package com.seltafen.fitness.modules.grocery.viewmodel

import com.seltafen.fitness.modules.grocery.GroceryFoodCell
import java.util.Locale

class GroceryViewModelGetGroceryCellsInlinedSortByClosure4<T> : Comparator<Any?> {
    /**
     * Lowercasing uses Locale.ROOT for a fixed result on every device; non-cell arguments make the
     * cast throw.
     */
    override fun compare(a: Any?, b: Any?): Int = compareValues(
        (a as GroceryFoodCell).food.name.trim().lowercase(Locale.ROOT),
        (b as GroceryFoodCell).food.name.trim().lowercase(Locale.ROOT)
    )
}
