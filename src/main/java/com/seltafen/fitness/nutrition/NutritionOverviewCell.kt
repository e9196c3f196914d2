package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.Macros

/**
 * use to populate nutrition overview stats
 */
class NutritionOverviewCell(
        var mealMacros: Macros? = null,
        var isSuggestedMealAssigned: Boolean = false,
        var dayWiseMacros : Macros? = null,
        var isDayMealAssign : Boolean = false,
        var tvCaloriesLeft: String? = null ) : Cell
