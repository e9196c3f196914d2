package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.UserFoodItemWrap

/**
 * One of the user's own foods in the picker with the quantity added so far; servingTag is the
 * display name of its serving, when known.
 */
class MyFoodItemCell(
    val userFoodItem: UserFoodItemWrap,
    var quantity: Double = 0.0,
    val servingTag: String? = userFoodItem.tagValue
) : Cell
