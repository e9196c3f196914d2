/*
 * Predicate over cells that returns true only for AddCategoryCell instances.
 */
package com.seltafen.fitness.nutrition.vms

import com.seltafen.fitness.nutrition.AddCategoryCell
import com.seltafen.fitness.ui.cell.Cell

internal object NutritionDayViewModelPostListClosure1x2 : (Cell) -> Boolean {

    override fun invoke(cell: Cell): Boolean = cell is AddCategoryCell

}
