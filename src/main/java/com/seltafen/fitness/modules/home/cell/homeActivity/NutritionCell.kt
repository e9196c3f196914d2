/*
 * Wraps a possibly null NutritionModel as a Cell with three boolean flags, of which only
 * showsHomeCardPattern defaults to true.
 */
package com.seltafen.fitness.modules.home.cell.homeActivity

import com.seltafen.fitness.modules.home.model.NutritionModel
import com.seltafen.fitness.ui.cell.Cell

data class NutritionCell(val meals: NutritionModel?,
                         val showsHomeCardPattern: Boolean = true,
                         val showCalcTargetView: Boolean = false,
                         val showExploreNutritionView : Boolean = false): Cell
