/*
 * Compares two grocery food cells by food name, trimmed and lowercased, giving a case-insensitive
 * alphabetical order.
 */
package com.seltafen.fitness.modules.grocery.viewmodel

import com.seltafen.fitness.modules.grocery.GroceryFoodCell
import java.util.Locale

class GroceryViewModelGetGroceryCellsInlinedSortByClosure2<T> : Comparator<Any?> {
    /**
     * Locale.ROOT keeps lowercasing the same on every device; any argument that is not a cell,
     * including null, throws.
     */
    override fun compare(a: Any?, b: Any?): Int = compareValues(
        (a as GroceryFoodCell).food.name.trim().lowercase(Locale.ROOT),
        (b as GroceryFoodCell).food.name.trim().lowercase(Locale.ROOT)
    )
}
