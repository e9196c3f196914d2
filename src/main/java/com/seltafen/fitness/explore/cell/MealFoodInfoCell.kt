package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.model.explorehome.ExploreMealFoodItemData

/**
 * Meal Food Info Cell is a cell that shows the food info in a meal.
 *
 */
class MealFoodInfoCell(
    var title: String? = null,
    var subTitle: String? = null,
    var imageUrl: String? = null,
    var food: ExploreMealFoodItemData? = null,
    var isLock: Boolean = true,
) : Cell
