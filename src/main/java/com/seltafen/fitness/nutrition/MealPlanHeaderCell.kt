package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.MealGroup

/**
 * use to populate Meals title for meal plan (as a header)
 */
class MealPlanHeaderCell(val tagValue: String?, val mealGroup: MealGroup, val mealGroupMeta: Macros?) : Cell
