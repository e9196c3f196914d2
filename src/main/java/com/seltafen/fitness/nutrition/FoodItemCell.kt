/*
 * Bundles the data for one food entry: a path and category, an optional food, logged item and
 * assigned item, and flags for adding, alternatives, divider and deletion.
 */
package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.DayFoodItem
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.FoodItem
import com.seltafen.repository.data.MealGroupMeta
import java.util.HashMap

/**
 * quantityToAdd starts at 1.0. isMarkedForDeletion and backgroundColor are nullable, so null is a
 * state of its own, apart from any flag value or colour.
 */
class FoodItemCell(
    val path: String,
    var category: String,
    var food: Food?,
    var loggedItem: DayFoodItem?,
    var assignedFoodItem: FoodItem? = null,
    var quantityToAdd: Double = 1.0,
    var isAdded: Boolean = false,
    val hasAlts: Boolean = false,
    var showDivider: Boolean = false,
    var isMarkedForDeletion: Boolean? = null,
    var groupsMeta: HashMap<String, MealGroupMeta>? = null,
    val backgroundColor: Int? = null
) : Cell
