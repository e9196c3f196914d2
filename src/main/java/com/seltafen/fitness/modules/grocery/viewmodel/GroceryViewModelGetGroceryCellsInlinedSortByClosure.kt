/*
 * Orders grocery food cells alphabetically by food name, so that case and surrounding spaces don't
 * change the order.
 */
package com.seltafen.fitness.modules.grocery.viewmodel

import com.seltafen.fitness.modules.grocery.GroceryFoodCell
import java.util.Locale

class GroceryViewModelGetGroceryCellsInlinedSortByClosure<T> : Comparator<Any?> {
    /**
     * Names are trimmed and lowercased in Locale.ROOT; a non-cell argument makes the cast throw.
     */
    override fun compare(a: Any?, b: Any?): Int = compareValues(
        (a as GroceryFoodCell).food.name.trim().lowercase(Locale.ROOT),
        (b as GroceryFoodCell).food.name.trim().lowercase(Locale.ROOT)
    )
}
