/*
 * Wraps an Ingredients value with display flags and a serves multiplier. It overrides equals and
 * hashCode so that only the ingredients and the three boolean flags decide equality.
 */
package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.Ingredients

class IngredientsContentCell(val ingredients: Ingredients,
                             var firstElement:Boolean=false,
                             var isDefaultServing: Boolean = false,
                             var columnEnabled: Boolean = true,
                             var servesMultiplier: Double = 1.0) : Cell
{
    // servesMultiplier is left out of equality on purpose
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because runtime classes are compared, a subclass instance is never equal to a base
        // instance.
        if (javaClass != other?.javaClass) return false

        other as IngredientsContentCell

        if (ingredients != other.ingredients) return false
        if (firstElement != other.firstElement) return false
        if (isDefaultServing != other.isDefaultServing) return false
        return columnEnabled == other.columnEnabled
    }

    // Mirrors equals field for field and also leaves out servesMultiplier, so cells that differ
    // only in that multiplier have the same hash.
    override fun hashCode(): Int {
        var result = ingredients.hashCode()
        result = 31 * result + firstElement.hashCode()
        result = 31 * result + isDefaultServing.hashCode()
        result = 31 * result + columnEnabled.hashCode()
        return result
    }
}
