/*
 * List cell that carries a nullable Meals value for display.
 */
package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.Meals

@Deprecated("Not in use")
class MealPlanTitleCell(val meal: Meals?) : Cell
